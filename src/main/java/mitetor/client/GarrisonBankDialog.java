/*
 * Bank panel of the garrison window. It lists the garrison's inventory in an ItemSelector. Add
 * opens an item prompt over the player's own ship inventory with a RequestItemMoveToGarrison, and
 * Remove sends a RequestItemRemoveFromGarrison for the selected item. GarrisonDialog calls update
 * while this tab is chosen and hide when another tab is shown; both buttons are enabled only when
 * the player's corp owns the garrison.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mitetor.library.Garrison;
import mitetor.library.InventoryItem;
import mitetor.library.RequestItemMoveToGarrison;
import mitetor.library.RequestItemRemoveFromGarrison;
import mitetor.library.Ship;

//-----------------------------------------------------------------------------
//GarrisonBankDialog
//-----------------------------------------------------------------------------
public class GarrisonBankDialog extends ViewManager
{
	private final View _layout;
	
	private final ItemSelector _selector;//inventory
	
	private final Button _add;
	private final Button _remove;
	
	public GarrisonBankDialog(final GameActivity parent, final View layout)
	{
		super(parent);
		
		_layout = layout;
		
		final LinearLayout itemlist = (LinearLayout)layout.findViewById(R.id.itemlist);
		final ItemView itemview = new ItemView(parent, layout.findViewById(R.id.itemview));
		_selector = new ItemSelector(parent, itemlist, itemview);
		
		_add = (Button)layout.findViewById(R.id.button_add);
		_remove = (Button)layout.findViewById(R.id.button_remove);
		
		_add.setOnClickListener(new View.OnClickListener() 
		{
			public final void onClick(final View v) 
			{
				try
				{
					// Garrison and ship are read again at click time, since they may be gone since
					// the last update; a missing one plays the alert sound.
					final Garrison gar = Game.State.getGarrison();				
					final Ship myShip = Game.getMyShip();
					
					if (myShip != null && gar != null)
					{					
						Sound.beep();
						
						// The prompt gets an empty request object along with the ship's inventory.
						Parent.Dialogs.SelectItem.prompt("Add Item to Garrison", "Add Item", myShip.Inventory, new RequestItemMoveToGarrison());
					}
					else
					{
						Sound.alert();						
					}	
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		_remove.setOnClickListener(new View.OnClickListener() 
		{
			public final void onClick(final View v) 
			{
				try
				{
					final Garrison gar = Game.State.getGarrison();				
					final InventoryItem item = _selector.getSelectedItem();
					
					// Without a selected item nothing is sent and the alert sound plays.
					if (gar != null && item != null)
					{				
						Sound.beep();		
						
						Game.Network.send(new RequestItemRemoveFromGarrison(item));
					}
					else
					{
						Sound.alert();						
					}
				}
				catch (final Exception e)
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
  	
	/**
	 * Called on each refresh; it shows the panel, refreshes the item list from the garrison's
	 * inventory and sets the buttons.
	 */
	public final void update(final ClientPlayer player, final Garrison garrison)
	{	
		setViewVisibility(_layout, View.VISIBLE);
		
		_selector.updateActualCreditValue(garrison.Inventory);	
		
		// A player with no corp, or with a different corp, gets both buttons disabled.
		if (player.Corp != null && player.Corp.ID == garrison.CorpID)
		{
			setViewEnabled(_add, true);
			setViewEnabled(_remove, true);
		}
		else
		{
			setViewEnabled(_add, false);
			setViewEnabled(_remove, false);
		}
	}
	
	
}
