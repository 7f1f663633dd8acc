/*
 * Buy panel of the star port dialog: lists a port's inventory through an ItemSelector, opens a
 * BuyItemDialog for the chosen item, and requests hull repairs. The port is held only as an id and
 * looked up in Game.State on each click, so when the lookup finds no port the buy button plays an
 * alert instead.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mitetor.library.InventoryItem;
import mitetor.library.RequestRepairStarPort;
import mitetor.library.StarPort;

public class StarPortBuyDialog extends ViewManager {

	private final View _layout;
	
	private final ItemSelector _selector;
	
	private final Button _buy;
	private final Button _repair;
	
	/**
	 * Id of the port last passed to update, or Short.MIN_VALUE after hide.
	 */
	private short _starPortId;
	
	
	public StarPortBuyDialog(final GameActivity parent, final View layout) {
		super(parent);
		
		//bind to view
		_layout = layout;
		final LinearLayout itemList = (LinearLayout)_layout.findViewById(R.id.itemlist);
		final ItemView itemView = new ItemView(parent, _layout.findViewById(R.id.itemview));
		_selector = new ItemSelector(parent, itemList, itemView);
		_buy = (Button)_layout.findViewById(R.id.button_buy);
		_repair = (Button)_layout.findViewById(R.id.button_repair_hull);
		
		//button events
		_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					final StarPort starPort = (StarPort)Game.State.getEntity(_starPortId);
					final InventoryItem item = _selector.getSelectedItem();
					if (starPort != null && item != null) {
						Sound.beep();
						new BuyItemDialog(Parent, starPort.ID, item, item.getActualCreditValue());
					} else {
						Sound.alert();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		_repair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The cooldown is shared Game state, so a repair asked for from a star port
					// list row counts here too.
					if (Game.RepairCooldown_Mili > 0) {
						Parent.addEvent(new GameEvent("StarPort Repair is on cooldown...", ChatEventType.NONE));
					} else if (Game.Credits > 0) {
						//heal with starport
						Sound.info();
						Parent.addEvent(new GameEvent("[g]Requesting StarPort Repair...", ChatEventType.EVENTS));
						// While this stays positive the check above refuses another request; 3000
						// ms is 3 seconds.
						Game.RepairCooldown_Mili = 3000;//3 sec
						Game.Network.send(new RequestRepairStarPort());
						// Returning here keeps the success path away from the alert below, which
						// only the two refusal cases reach.
						return;
					} else {
						Parent.addEvent(new GameEvent("StarPort Repair requires Credits...", ChatEventType.NONE));
					}
					Sound.alert();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	public final void hide() {
		setViewVisibility(_layout, View.GONE);
		_selector.clear();
		// Short.MIN_VALUE means no port is selected.
		_starPortId = Short.MIN_VALUE;
	}
	
	
	public final void update(final StarPort starPort) {
		//show layout
		setViewVisibility(_layout, View.VISIBLE);
		_starPortId = starPort.ID;
		// The selector is refilled from the port's current inventory every time update runs.
		_selector.updateActualCreditValue(starPort.Inventory);
	}
	
}//end of StarPortBuyDialog
