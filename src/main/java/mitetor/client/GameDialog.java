package mitetor.client;

import android.view.View;

import mitetor.library.Ship;

/**
 * Base of the dialogs: each one is a view of the game layout, found by its id and shown or hidden.
 */
public abstract class GameDialog extends ViewManager {
	
	public final View Layout;
	
	protected GameDialog(GameActivity parent, int layoutId) {
		super(parent);
		Layout = parent.findViewById(layoutId);
	}
	
	public boolean isVisible() {
		return Layout.getVisibility() == View.VISIBLE;
	}
	
	public void show() {
		setViewVisibility(Layout, View.VISIBLE);
	}
	
	public void hide() {
		setViewVisibility(Layout, View.GONE);
	}
	
	/** Popups: the shared view's cancel button now hides this instance, which then shows. */
	protected final void showPopup() {
		Layout.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sound.off();
				hide();
			}
		});
		show();
	}
	
	public abstract void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector);
}
