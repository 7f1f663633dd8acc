/*
 * Binds the five resource count views inside a given star port tab layout once, at construction.
 * Each update then makes the tab visible and writes the ship's carried counts into those views,
 * while hide only collapses the layout. All view changes go through the inherited
 * setViewVisibility and setTextView.
 */
package mitetor.client;

import android.view.View;
import android.widget.TextView;

import mitetor.library.Ship;

/**
 * Resources tab of the star port dialog: shows the resources the ship carries.
 */
public class StarPortResourceDialog extends ViewManager {
	
	private final View _layout;
	private final TextView _organics;
	private final TextView _gas;
	private final TextView _metals;
	private final TextView _radioactives;
	private final TextView _darkmatter;
	
	public StarPortResourceDialog(final GameActivity parent, final View layout) {
		super(parent);
		
		//bind to view
		_layout = layout;
		_organics = (TextView)_layout.findViewById(R.id.count_organics);
		_gas = (TextView)_layout.findViewById(R.id.count_gas);
		_metals = (TextView)_layout.findViewById(R.id.count_metals);
		_radioactives = (TextView)_layout.findViewById(R.id.count_radioactives);
		_darkmatter = (TextView)_layout.findViewById(R.id.count_darkmatter);
	}
	
	public final void hide() {
		setViewVisibility(_layout, View.GONE);
	}
	
	/**
	 * Shows the tab on every call and refreshes all five counts from myShip, which must not be
	 * null.
	 */
	public final void update(final Ship myShip) {
		//show layout
		setViewVisibility(_layout, View.VISIBLE);
		setTextView(_organics, Byte.toString(myShip.Organics));
		setTextView(_gas, Byte.toString(myShip.Gas));
		setTextView(_metals, Byte.toString(myShip.Metals));
		setTextView(_radioactives, Byte.toString(myShip.Radioactives));
		setTextView(_darkmatter, Byte.toString(myShip.DarkMatter));
	}
}
