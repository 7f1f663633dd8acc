/*
 * Header strip for the ship actions view that shows a ship owner's name and corporation and the
 * ship's cargo figures. It keeps references to text views inside the given layout. update makes
 * the strip visible and rewrites every field from the player and ship passed in, while hide
 * collapses it with GONE so it takes no space.
 */
package mitetor.client;

import android.view.View;
import android.widget.TextView;

import mitetor.library.Ship;

public class ShipActionsTitleBar extends ViewManager
{
	private final View _layout;
	private final TextView _name;
	private final TextView _corporation;
	private final TextView _stackSize;
	private final TextView _organics;
	private final TextView _gas;
	private final TextView _metals;
	private final TextView _radioactives;
	private final TextView _darkmatter;
	
	public ShipActionsTitleBar(final GameActivity parent, View layout)
	{
		super(parent);

		_layout		= layout;
		_name		= (TextView)_layout.findViewById(R.id.name);
		_corporation		= (TextView)_layout.findViewById(R.id.corporation);
		_stackSize		= (TextView)_layout.findViewById(R.id.count_stacksize);
		_organics		= (TextView)_layout.findViewById(R.id.count_organics);
		_gas			= (TextView)_layout.findViewById(R.id.count_gas);
		_metals		= (TextView)_layout.findViewById(R.id.count_metals);
		_radioactives	= (TextView)_layout.findViewById(R.id.count_radioactives);
		_darkmatter	= (TextView)_layout.findViewById(R.id.count_darkmatter);
	}

	public final void hide()
	{
		setViewVisibility(_layout, View.GONE);
	}

	public final void update(ClientPlayer player, Ship ship)
	{
		setViewVisibility(_layout, View.VISIBLE);
		
		setTextView(_name, player.Name);
		// A player without a corporation shows an empty string; the player and ship themselves
		// must be non-null.
		setTextView(_corporation, (player.Corp == null ? "" : player.Corp.Name));
		// Stack size is the ship's resource capacity, shown beside the five current resource
		// amounts.
		setTextView(_stackSize, Integer.toString(ship.getResourceCapacity()));
		setTextView(_organics, Integer.toString(ship.Organics));
		setTextView(_gas, Integer.toString(ship.Gas));
		setTextView(_metals, Integer.toString(ship.Metals));
		setTextView(_radioactives, Integer.toString(ship.Radioactives));
		setTextView(_darkmatter, Integer.toString(ship.DarkMatter));
	}
}
