/*
 * Shows a ship's inventory in an ItemSelector with a detail ItemView, plus buttons to jettison the
 * selected item, move it to the bank, or take an item out of the bank. update fills the selector
 * from ship.Inventory and enables all three buttons only for the local player's ship. Jettison
 * goes through an accept/decline confirmation. Moving to the bank sends its request at once.
 * Taking from the bank opens the shared item-selection prompt over Game.Bank.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mitetor.library.InventoryItem;
import mitetor.library.RequestItemJettison;
import mitetor.library.RequestItemMoveToBank;
import mitetor.library.RequestItemRemoveFromBank;
import mitetor.library.Ship;

public class ShipInventoryDialog extends ViewManager
{
	private final View _layout;
	
	private final ItemSelector _selector;
	private final Button _jettison;
	private final Button _toBank;
	private final Button _fromBank;
	
	public ShipInventoryDialog(GameActivity parent, View layout)
	{
		super(parent);
		_layout = layout;
		
		final LinearLayout itemList = (LinearLayout)_layout.findViewById(R.id.itemlist);
		final ItemView itemView = new ItemView(parent, _layout.findViewById(R.id.itemview));
		_selector = new ItemSelector(parent, itemList, itemView);
		_jettison = (Button)_layout.findViewById(R.id.button_jettison_item);
		_toBank = (Button)_layout.findViewById(R.id.button_to_bank);
		_fromBank = (Button)_layout.findViewById(R.id.button_from_bank);
		
		_jettison.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	try
		    	{
					InventoryItem item = _selector.getSelectedItem();
		    		// With no selection the user hears an alert instead. Otherwise the jettison
		    		// request is built now but handed to the confirmation dialog rather than sent.
		    		if(item != null)
		    			new AcceptDeclineCommandDialog(Parent, "Really drop [" + item.getName() + "]?", 
		    					new RequestItemJettison(item), null);
					else
						Sound.alert();
		    	}
				catch(Exception e)
				{
					e.printStackTrace();	
				}
		    }
		});

		_toBank.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
			{
				try
				{
					InventoryItem item = _selector.getSelectedItem();
					if(item != null)
					{
						Sound.beep();
			    		// Sent straight away, with no confirmation, unlike jettison.
			    		Game.Network.send(new RequestItemMoveToBank(item));
					}
					else
						Sound.alert();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		_fromBank.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
			{
				try
				{
					// This path needs no selection, because the prompt lists the bank contents
					// instead. If no player is found, reading Name throws and the catch below
					// absorbs it.
					ClientPlayer myPlayer = Game.getMyPlayer();
					Parent.Dialogs.SelectItem.prompt(myPlayer.Name + "'s Bank", "Take Item",
							Game.Bank, new RequestItemRemoveFromBank());
					Sound.beep();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	public final void hide()
	{
		setViewVisibility(_layout, View.GONE);
		_selector.clear();
	}
	
	public final void update(Ship ship)
	{
		setViewVisibility(_layout, View.VISIBLE);
		boolean mine = (ship.PlayerID == Game.MyPlayerID);
		// The selector is refilled from the shown ship's inventory on every update, whoever owns
		// the ship.
		_selector.updateActualCreditValue(ship.Inventory);
		setViewEnabled(_jettison, mine);
		setViewEnabled(_toBank, mine);
		setViewEnabled(_fromBank, mine);
	}
}
