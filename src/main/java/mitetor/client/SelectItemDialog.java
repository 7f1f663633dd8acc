/*
 * Lets the player pick one inventory item and applies it to whichever pending request the dialog
 * was opened with. Each prompt overload shows the dialog, relabels it, fills the item selector and
 * keeps one of the two request references, clearing the other. The select button then reads that
 * reference, and hide clears both along with the item list. Each update call re-feeds the last
 * item list to the selector so the shown values stay current.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.library.InventoryItem;
import mitetor.library.RequestItemCommand;
import mitetor.library.RequestTrade;
import mitetor.library.Ship;

public final class SelectItemDialog extends GameDialog
{	
	private final ItemSelector _selector;

	private final TextView _title;
	private final Button _selectButton;

	// Data
	private RequestTrade _tradeCommand;
	private RequestItemCommand _itemCommand;
	/**
	 * Kept so update can rebuild the selector from the same list the dialog was prompted with;
	 * null while hidden.
	 */
	private ArrayList<InventoryItem> _lastItems;
	
	// Constructor
	public SelectItemDialog(final GameActivity parent)
	{
		super(parent, R.id.selectitemdialog);

		ItemView itemView = new ItemView(parent, Layout.findViewById(R.id.itemview));

		LinearLayout itemList = (LinearLayout)Layout.findViewById(R.id.itemlist);
		
		_selector = new ItemSelector(parent, itemList, itemView);

		_title = (TextView)Layout.findViewById(R.id.title);
		_selectButton = (Button)Layout.findViewById(R.id.button_select);

		_selectButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					InventoryItem selectedItem = _selector.getSelectedItem();
					
					// With no selection the alert sound plays and the dialog still closes, leaving
					// both requests untouched.
					if(selectedItem != null)
					{
						Sound.info();
						
						// The item request takes priority: its Item is set and it is sent at once.
						// For a trade, the choice goes into whichever side's slot matches this
						// player's ID, on the same object passed to prompt; no send happens in
						// this branch.
						if(_itemCommand != null)
						{
							_itemCommand.Item = selectedItem;
							Game.Network.send(_itemCommand);
						}
						
						else if(_tradeCommand != null)
						{
							if(_tradeCommand.PlayerAID == Game.MyPlayerID)
								_tradeCommand.PlayerA_Item = selectedItem;
							
							else if(_tradeCommand.PlayerBID == Game.MyPlayerID)
								_tradeCommand.PlayerB_Item = selectedItem;
						}
					}
					else
						Sound.alert();
					
					hide();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		Layout.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.off();
				hide();
			}
		});
		
		// Starts hidden; this call must come after _selector is assigned, because the overridden
		// hide clears it.
		hide();
	}

	public final void prompt(String title, String selectButtonTitle, ArrayList<InventoryItem> items, RequestTrade tradeCommand)
	{
		super.show();

		_title.setText(title);
		_selectButton.setText(selectButtonTitle);

		_selector.updateActualCreditValue(items); 
	
		_tradeCommand = tradeCommand;
		_itemCommand = null;
		_lastItems = items;
	}
	
	public final void prompt(String title, String selectButtonTitle, ArrayList<InventoryItem> items, RequestItemCommand itemCommand)
	{
		super.show();

		_title.setText(title);
		_selectButton.setText(selectButtonTitle);

		_selector.updateActualCreditValue(items);

		_itemCommand = itemCommand;
		_tradeCommand = null;
		_lastItems = items;
	}

	@Override
	public void hide()
	{
		super.hide();
		
		_tradeCommand = null;
		_itemCommand = null;
		_lastItems = null;
		
		_selector.clear();
	}

	@Override
	public final void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
	{
		_selector.updateActualCreditValue(_lastItems);
	}
}
