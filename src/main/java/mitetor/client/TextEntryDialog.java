package mitetor.client;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mitetor.library.Ship;

/**
 * Popup asking for a line of text. Every instance shows itself in the one shared view, so the
 * Blank instance in DialogManager hides whichever is on screen.
 */
public abstract class TextEntryDialog extends GameDialog {
	
	protected TextEntryDialog(GameActivity parent, String title) {
		super(parent, R.id.textentrydialog);
		
		// The Blank instance is built before DialogManager is stored; it only binds the view.
		if (parent.Dialogs == null) return;
		
		final EditText input = (EditText)Layout.findViewById(R.id.input);
		((TextView)Layout.findViewById(R.id.title)).setText(title);
		input.setText("");
		
		Layout.findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmit(input.getText().toString());
			}
		});
		showPopup();
	}
	
	public abstract void onSubmit(String text);
	
	@Override
	public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) { }
}
