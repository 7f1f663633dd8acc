/*
 * List row for a star port: a tap hides other dialogs and opens the star port dialog for the row's
 * entity, and a long press requests a repair under the same credit and cooldown rules as the buy
 * panel's repair button.
 */
package mitetor.client;

import mitetor.library.Entity;
import mitetor.library.RequestRepairStarPort;
import mitetor.library.StarPort;

public class StarPortListItem extends ListItem {
	
	public StarPortListItem(final GameActivity parent) {
		super(parent, R.layout.starportlistitem);
		setViewBackground(Layout, R.drawable.frame_box);
	}
	
	
	/**
	 * Marks the row as changed and clears its entity with the Short.MIN_VALUE no-port id.
	 */
	public final void showScan() {
		Updated = true;
		EntityID = Short.MIN_VALUE;
	}
	
	
	/**
	 * Binds the row to this port's id and flags it as changed.
	 */
	public final void show(final StarPort port) {
		Updated = true;
		EntityID = port.ID;
	}
	
	
	@Override
	protected void onClick(final Entity entity) {
	    Parent.Dialogs.hideDialogs(null);
	    Parent.Dialogs.Starport.show(entity.ID);
	}
	
	
	@Override
	protected void onLongClick(final Entity entity) {
		// Game.RepairCooldown_Mili is shared with StarPortBuyDialog, so a repair started from
		// either place blocks the other for the same 3 seconds.
		if (Game.RepairCooldown_Mili > 0) {
			Parent.addEvent(new GameEvent("StarPort Repair is on cooldown...", ChatEventType.NONE));
		} else if (Game.Credits > 0) {
			//heal with starport
			Sound.info();
			Parent.addEvent(new GameEvent("[g]Requesting StarPort Repair...", ChatEventType.EVENTS));
			Game.RepairCooldown_Mili = 3000;//3 sec
			Game.Network.send(new RequestRepairStarPort());
			// Only the refusal cases fall through to the alert sound.
			return;
		} else {
			Parent.addEvent(new GameEvent("StarPort Repair requires Credits...", ChatEventType.NONE));
		}
		Sound.alert();
	}
	
}//end of StarPortListItem class
