package mitetor.client;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mitetor.library.Ship;

/**
 * Popup asking for a number from 0 to a maximum. Every instance shows itself in the one shared
 * view, so the Blank instance in DialogManager hides whichever is on screen.
 */
public abstract class NumberEntryDialog extends GameDialog {
	
	protected NumberEntryDialog(GameActivity parent, String title, final int max) {
		super(parent, R.id.numberentrydialog);
		
		// The Blank instance is built before DialogManager is stored; it only binds the view.
		if (parent.Dialogs == null) return;
		
		final EditText input = (EditText)Layout.findViewById(R.id.input);
		((TextView)Layout.findViewById(R.id.title)).setText(title);
		input.setText("");
		
		Layout.findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					final int number = Integer.parseInt(input.getText().toString().trim());
					if (number >= 0 && number <= max) {
						onSubmit(number);
						return;
					}
				} catch (NumberFormatException e) {
					// Not a number, or too large for an int.
				}
				Sound.alert();
			}
		});
		showPopup();
	}
	
	public abstract void onSubmit(int number);
	
	@Override
	public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) { }
}
