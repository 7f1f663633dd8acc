package mitetor.client;

import android.view.View;
import android.widget.TextView;

import mitetor.library.Ship;

/**
 * Popup with a message and Accept / Decline. Every instance shows itself in the one shared view and
 * becomes DialogManager.LastAcceptDecline while pending, so closing the popup from outside declines
 * it.
 */
public abstract class AcceptDeclineDialog extends GameDialog {
	
	protected AcceptDeclineDialog(GameActivity parent, String message) {
		super(parent, R.id.acceptdeclinedialog);
		
		// The Blank instance is built before DialogManager is stored; it only binds the view.
		if (parent.Dialogs == null) return;
		
		((TextView)Layout.findViewById(R.id.title)).setText(message);
		Layout.findViewById(R.id.button_accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAccept();
			}
		});
		Layout.findViewById(R.id.button_decline).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDecline();
			}
		});
		
		parent.Dialogs.LastAcceptDecline = this;
		show();
	}
	
	public abstract void onAccept();
	
	public abstract void onDecline();
	
	@Override
	public void hide() {
		if (Parent.Dialogs.LastAcceptDecline == this) Parent.Dialogs.LastAcceptDecline = null;
		super.hide();
	}
	
	@Override
	public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) { }
}
