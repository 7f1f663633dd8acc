/*
 * List row for a cargo entity. show fills the title, colour and icon from the cargo's item and
 * marks the row Updated, and a click or long click requests looting that cargo.
 */
package mitetor.client;

import android.widget.ImageView;
import android.widget.TextView;

import mitetor.library.CargoItem;
import mitetor.library.Entity;
import mitetor.library.RequestLoot;
import mitetor.library.Ship;

public class CargoItemListItem extends ListItem {
	public CargoItemListItem(GameActivity parent) {
		super(parent, R.layout.cargoresourcelistitem);
		
		_image = (ImageView)Layout.findViewById(R.id.image);
		_title = (TextView)Layout.findViewById(R.id.title);
		
		setViewBackground(Layout, R.drawable.frame_box_blue);
	}
	private final ImageView _image;
	private final TextView _title;
	
	public final void show(CargoItem cargo) {
		Updated = true;
		
		EntityID = cargo.ID;
		setTextView(_title, cargo.Item.getName(), Utility.getItemColor(cargo.Item));
		setImageViewIcon(_image, Media.getItemIconId(cargo.Item));
	}
	
	@Override
	protected void onClick(Entity cargo) {
		Ship myShip = Game.getMyShip();
		// The cap is checked here before sending. A full inventory only posts a warning and sends
		// nothing.
		if (myShip.Inventory.size() < Game.InventoryCap) {
			Game.Network.send(new RequestLoot(cargo.ID));
			Sound.beep();
		} else {
			Parent.addEvent(new GameEvent("[y]Request Failed - Inventory is full", ChatEventType.NONE));
			Sound.alert();
		}
	}
	@Override
	protected void onLongClick(Entity cargo) {
		this.onClick(cargo);
	}
}
