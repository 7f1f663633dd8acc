/*
 * Shows one auction-house list panel whose contents depend on Mode: the player's own auctions,
 * auctions they have bid on, watched items, or search results. update rebuilds _lastItems from
 * Parent.AuctionHouse, sorts it and hands the inner items to the ItemSelector in the same order.
 * The selector's selected index then maps back to an AHItem, which sets the Bid/Remove, Buyout and
 * watch-list controls. The button handlers read that same selection through getSelectedItem, so
 * they act on the list as of the last update. Bids and removals go out as requests over
 * Game.Network, and buyouts go through the nested BuyoutDialog, which pays in either Credits or
 * BlackDollars.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mitetor.library.AHItem;
import mitetor.library.AHItemRequestBid;
import mitetor.library.AHItemRequestBuyout;
import mitetor.library.AHItemRequestRemove;
import mitetor.library.ArmorItem;
import mitetor.library.ComputerItem;
import mitetor.library.EngineItem;
import mitetor.library.HarvesterItem;
import mitetor.library.InventoryItem;
import mitetor.library.ItemUtility;
import mitetor.library.Ship;
import mitetor.library.SpecialItem;
import mitetor.library.StorageItem;
import mitetor.library.StringUtility;
import mitetor.library.WeaponItem;

public class AuctionHouseListDialog extends ViewManager
{
	/**
	 * These are the values of Mode read by update. Any value other than MY_BIDS, WATCHLIST or
	 * SEARCH falls through to the player's own items.
	 */
	public static final byte MY_ITEMS = 0;
	public static final byte MY_BIDS = 1;	
	public static final byte WATCHLIST = 2;
	public static final byte SEARCH = 3;
	
	public byte Mode = MY_ITEMS;
	
	private final View _layout;
	private final ItemSelector _selector;
	private final Button _searchButton;
	private final Button _sellButton;
	private final Button _bidButton;
	private final Button _buyoutButton;
	private final ImageView _watchList;
	/**
	 * Kept in the same order as the selector's item list, so a selector index identifies the
	 * auction entry.
	 */
	private final ArrayList<AHItem> _lastItems = new ArrayList<AHItem>();
	private final AHItemValueSort _sorter = new AHItemValueSort();
	
	public AuctionHouseListDialog(GameActivity parent, View layout)
    {
		super(parent);
    	_layout = layout;
    	
    	_searchButton = (Button)_layout.findViewById(R.id.button_search);
    	_sellButton = (Button)_layout.findViewById(R.id.button_sell);
    	_bidButton = (Button)_layout.findViewById(R.id.button_bid);
    	_buyoutButton = (Button)_layout.findViewById(R.id.button_buyout);
    	_watchList = (ImageView)_layout.findViewById(R.id.watchlist);
    	
    	LinearLayout itemList = (LinearLayout)_layout.findViewById(R.id.itemlist);
    	ItemView itemView = new ItemView(parent, _layout.findViewById(R.id.itemview));
    	_selector = new ItemSelector(parent, itemList, itemView);
    	
    	// The Search and Sell buttons hide this panel before showing the other dialog, so only one
    	// of them is visible at a time.
    	_searchButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v)
    	{
    		Sound.beep();
    		hide();
    		Parent.Dialogs.AuctionHouse.SearchDialog.show();
    	}});
    	
    	_sellButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v)
    	{
    		Sound.beep();
    		hide();
    		Parent.Dialogs.AuctionHouse.SellDialog.show();
    	}});
    	
    	_bidButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v)
    	{
    		try
    		{
	    		// update relabels this button "Remove" for the player's own auction, so one
	    		// handler covers both removing and bidding.
	    		AHItem item = getSelectedItem();
	    		if (item != null)
	    		{
	    			if (item.OwnerID == Game.MyPlayerID)
	    			{
	    				Sound.info();
	    				Parent.addEvent(new GameEvent("[g]Removing Auction...", ChatEventType.MARKET_EVENT));
	    				Game.Network.send(new AHItemRequestRemove(item.ID));
	    			}
	    			else if (item.LastBidderID != Game.MyPlayerID)
	    			{
	    				// Short.MIN_VALUE marks an auction without any bid yet
	    				int bid = item.LastBidderID == Short.MIN_VALUE ? item.Bid : item.Bid + item.Bid / 10;
	    				// Credits are checked on the client before any confirmation is shown.
	    				if (bid > Game.Credits)
	    				{
	    					Parent.addEvent(new GameEvent("[y]Request Failed - Bid requires $" + StringUtility.getCommas(bid) + " Credits", ChatEventType.NONE));
	    					Sound.alert();
	    				}
	    				else if (item.Buyout > 0 && bid >= item.Buyout)
	    				{
	    					Parent.addEvent(new GameEvent("[y]Request Failed - Bid is higher than the Buyout", ChatEventType.NONE));
	    					Sound.alert();
	    				}
	    				else
	    				{
		    				// The bid request is only sent if the player accepts the confirmation
		    				// dialog.
		    				final AHItemRequestBid request = new AHItemRequestBid(item.ID);
		    				new AcceptDeclineCommandDialog(Parent, "Really bid $" + StringUtility.getCommas(bid) + " Credits on [" + item.Item.getName() + "]?", request, null);
	    				}
	    			}
	    			else
	    			{
	    				// This branch is reached when the player is already the high bidder.
	    				Sound.alert();
	    			}
	    		}
	    		else
	    		{
					Sound.alert();
	    		}
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    	}});
    	
    	_buyoutButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v)
    	{
    		try
    		{
	    		AHItem item = getSelectedItem();
	    		// The buyout is refused when nothing is selected, the auction is the player's own,
	    		// or it has no buyout price.
	    		if (item == null || item.OwnerID == Game.MyPlayerID || item.Buyout <= 0)
	    		{
					Sound.alert();
	    		}
	    		else
	    		{
	    			Sound.info();
					new BuyoutDialog(Parent, item);
	    		}
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    	}});
    	
    	// Toggles the item's ID in the watch list stored by GameSettings. The current high bidder
    	// cannot add the item.
    	_watchList.setOnClickListener(new View.OnClickListener() { public void onClick(View v)
    	{
    		try
    		{
	    		AHItem item = getSelectedItem();
	    		if (item == null)
				{
					Parent.addEvent(new GameEvent("Select item to add to watch list", ChatEventType.NONE));
					Sound.alert();
				}
	    		else if (item.LastBidderID == Game.MyPlayerID)
				{
	    			Parent.addEvent(new GameEvent("You are the high bidder", ChatEventType.NONE));
					Sound.alert();
				}
				else if (GameSettings.hasWatchListItem(item.ID))
				{
					Sound.off();
					GameSettings.removeWatchListItem(item.ID);
					StringBuilder sb = new StringBuilder(50);
					ItemUtility.appendItemColorName(sb, item.Item);
					sb.append(" [w]removed from watch list");
					Parent.addEvent(new GameEvent(sb.toString(), ChatEventType.NONE));
				}
				else
				{
					Sound.on();
					GameSettings.addWatchListItem(item.ID);
					StringBuilder sb = new StringBuilder(50);
					ItemUtility.appendItemColorName(sb, item.Item);
					sb.append(" [w]added to watch list");
					Parent.addEvent(new GameEvent(sb.toString(), ChatEventType.NONE));
				}
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    	}});
    }
	
	public final boolean isVisible() { return _layout.getVisibility() == View.VISIBLE; }
	/**
	 * show and hide both call clear, so the panel starts with no stale entries or enabled buttons
	 * until the next update.
	 */
	public final void show()
	{
		setViewVisibility(_layout, View.VISIBLE);
		clear();
	}
	
	public final void hide()
	{
		setViewVisibility(_layout, View.GONE);
		clear();
	}
	
	/**
	 * Empties the selector and the entries, then puts the buttons and watch icon back to their
	 * no-selection state.
	 */
	private final void clear()
	{
		_selector.clear();
		_lastItems.clear();
		setTextView(_bidButton, "Bid");
		setViewEnabled(_bidButton, false);
		setViewEnabled(_buyoutButton, false);
		setImageViewIcon(_watchList, R.drawable.icon_circle_blue_off);
	}
	
	/**
	 * Returns null when the selector reports a negative index or an index past the current
	 * entries.
	 */
	public final AHItem getSelectedItem()
	{
		int selectedIndex = _selector.getSelectedIndex();
		return selectedIndex >= 0 && selectedIndex < _lastItems.size() ? _lastItems.get(selectedIndex) : null;
	}
	
	public final void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
	{
		// The entries are rebuilt from scratch on every update for the current Mode.
		_lastItems.clear();
		switch(Mode)
		{
			case MY_BIDS:
				_lastItems.addAll(Parent.AuctionHouse.getPlayerBids(myPlayer.ID));
				break;
			case WATCHLIST:
				// Watched IDs that are no longer in the auction house are skipped, so this list
				// can be shorter than the saved watch list.
				for (int id : GameSettings.AHWatchList)
				{
					AHItem item = Parent.AuctionHouse.getItem(id);
					if (item != null) _lastItems.add(item);
				}
				break;
			case SEARCH:
				_lastItems.addAll(Parent.AuctionHouse.getList(Parent.Dialogs.AuctionHouse.SearchDialog.ItemTypeFilter, Parent.Dialogs.AuctionHouse.SearchDialog.ItemRarityFilter));
				break;
			default:
				_lastItems.addAll(Parent.AuctionHouse.getPlayerItems(myPlayer.ID));
				break;
		}
		
		if (!_lastItems.isEmpty())
		{
			// Sorting happens before the items go to the selector, so both lists share one order.
			Collections.sort(_lastItems, _sorter);
			
	        ArrayList<InventoryItem> items = new ArrayList<InventoryItem>(_lastItems.size());
	        for (int i=0; i < _lastItems.size(); i++)
	        {
	        	items.add(_lastItems.get(i).Item);
	        }
	        _selector.setCustomItemList(items);
	        
			// The selection is looked up only after the new list is in place, so it resolves
			// against the fresh entries.
			AHItem selected = getSelectedItem();
			if (selected == null)
			{
				_selector.clearItemInfo();
				setTextView(_bidButton, "Bid");
				setViewEnabled(_bidButton, false);
				setViewEnabled(_buyoutButton, false);
				setImageViewIcon(_watchList, R.drawable.icon_circle_blue_off);
			}
			else
			{
				StringBuilder sb = new StringBuilder(50);
				
				ClientPlayer player = Game.State.getPlayer(selected.OwnerID);
				if (player != null)
				{
					sb.append(player.Name);
					sb.append("'s Auction - ");
				}
				
				// At 120 minutes or more, whole hours are shown with truncation, so 185 shows "3
				// Hrs". At 1 minute or less it shows "Ending SOON!". Otherwise minutes are shown,
				// so 90 shows "90 Mins".
				if (selected.Minutes >= 120)
				{
					sb.append(Integer.toString(selected.Minutes / 60));
					sb.append(" Hrs");
				}
				else if (selected.Minutes <= 1)
				{
					sb.append("Ending SOON!");
				}
				else
				{
					sb.append(Integer.toString(selected.Minutes));
					sb.append(" Mins");
				}
				
				sb.append("\n");
				
				if (selected.Buyout > 0)
				{
					sb.append("$");
					sb.append(StringUtility.getCommas(selected.Buyout));
					sb.append(" Buyout");
				}
				else
				{
					sb.append("No Buyout");
				}
				
				sb.append("\n");
				
				if (selected.LastBidderID != Short.MIN_VALUE)
				{
					sb.append("$");
					// Uses the same plus-a-tenth step as the Bid handler, so the displayed price
					// matches what a bid would cost.
					sb.append(StringUtility.getCommas(selected.Bid + selected.Bid / 10));
					sb.append(" Next Bid");
				}
				else
				{
					sb.append("$");
					sb.append(StringUtility.getCommas(selected.Bid));
					sb.append(" Start Bid");
				}
				
				_selector.setCustomSelectedItemValue(sb.toString());
				
				// For the player's own auction, the bid button becomes Remove and Buyout is
				// disabled.
				if (selected.OwnerID == Game.MyPlayerID)
				{
					setTextView(_bidButton, "Remove");
					setViewEnabled(_bidButton, true);
					setViewEnabled(_buyoutButton, false);
				}
				else
				{
					setTextView(_bidButton, "Bid");
					// Bid is disabled while the player is already the high bidder, and Buyout is
					// enabled only when a buyout price exists.
					setViewEnabled(_bidButton, selected.LastBidderID != Game.MyPlayerID);
					setViewEnabled(_buyoutButton, selected.Buyout > 0);
				}
				
				setImageViewIcon(_watchList, GameSettings.hasWatchListItem(selected.ID) ? R.drawable.icon_circle_blue_on : R.drawable.icon_circle_blue_off);
			}
		}
		else
		{
			// An empty result resets the selector and controls in the same way as show and hide.
			clear();
		}
	}
	
	// DIALOGS
	class BuyoutDialog extends BuyDialog
	{
		private final AHItem _item; 
		
		/**
		 * Passes the buyout price in Credits and its BlackDollar equivalent from
		 * InventoryItem.getBlackDollarValue to BuyDialog.
		 */
		protected BuyoutDialog(GameActivity parent, AHItem item)
		{
			super(parent, "Buyout "+item.Item.getName(), item.Buyout, InventoryItem.getBlackDollarValue(item.Buyout));
			_item = item;
		}
		
		@Override
		public void onBuyCredits(int creditCost)
		{
			// If Credits are short, the dialog stays open. It hides only after the request is
			// sent.
			if (creditCost > Game.Credits)
			{
				Sound.alert();
				Parent.addEvent(new GameEvent("[y]Buyout Failed - Not enough Credits!", ChatEventType.NONE));
			}
			else
			{
				Sound.info();
				Parent.addEvent(new GameEvent("[g]Buying Out ["+_item.Item.getName()+"] for $"+StringUtility.getCommas(creditCost)+" Credits...", ChatEventType.MARKET_EVENT));
				// The false flag marks a Credits purchase, against true in the BlackDollars path.
				Game.Network.send(new AHItemRequestBuyout(_item.ID, false));
				hide();
			}
		}
		
		@Override
		public void onBuyBlackDollars(int blackDollarCost)
		{
			if (blackDollarCost > Game.BlackDollars)
			{
				Sound.alert();
				Parent.addEvent(new GameEvent("[y]Buyout Failed - Not enough BlackDollars!", ChatEventType.NONE));
				// A BlackDollar shortage also opens the purchases dialog. This dialog hides in
				// both branches.
				Parent.Dialogs.togglePurchases();
			}
			else
			{
				Sound.info();
				Parent.addEvent(new GameEvent("[g]Buying Out ["+_item.Item.getName()+"] for "+StringUtility.getCommas(blackDollarCost)+" BlackDollars...", ChatEventType.MARKET_EVENT));
				Game.Network.send(new AHItemRequestBuyout(_item.ID, true));
			}
			
			hide();
		}
	}
	
	// SORTING
	public class AHItemValueSort implements Comparator<AHItem>
	{
		/**
		 * Groups items by Type first. Within one type, entries run from highest to lowest rarity,
		 * then class or required ship class, then BaseEP. Unknown types run from highest to lowest
		 * max credit value. For two weapons of equal rarity with classes 3 and 5, class 5 comes
		 * first.
		 */
		@Override
		public final int compare(AHItem a, AHItem b)
		{
			if (a.Item.Type == b.Item.Type)
			{
				switch(a.Item.Type)
				{
					case InventoryItem.WEAPON:
					{
						WeaponItem ia = (WeaponItem)a.Item;
						WeaponItem ib = (WeaponItem)b.Item;
						if (ia.Rarity == ib.Rarity)
						{
							if (ia.Class == ib.Class)
							{
								return ib.BaseEP - ia.BaseEP;
							}
							
							return ib.Class - ia.Class;
						}
						return ib.Rarity - ia.Rarity;
					}
					
					case InventoryItem.ARMOR:
					{
						ArmorItem ia = (ArmorItem)a.Item;
						ArmorItem ib = (ArmorItem)b.Item;
						if (ia.Rarity == ib.Rarity)
						{
							if (ia.Class == ib.Class)
							{
								return ib.BaseEP - ia.BaseEP;
							}
							
							return ib.Class - ia.Class;
						}
						return ib.Rarity - ia.Rarity;
					}
					
					case InventoryItem.STORAGE:
					{
						StorageItem ia = (StorageItem)a.Item;
						StorageItem ib = (StorageItem)b.Item;
						if (ia.Rarity == ib.Rarity)
						{
							return ib.BaseEP - ia.BaseEP;
						}
						return ib.Rarity - ia.Rarity;
					}
					
					case InventoryItem.HARVESTER:
					{
						HarvesterItem ia = (HarvesterItem)a.Item;
						HarvesterItem ib = (HarvesterItem)b.Item;
						if (ia.Rarity == ib.Rarity)
						{
							return ib.Class - ia.Class;
						}
						return ib.Rarity - ia.Rarity;
					}
					
					case InventoryItem.ENGINE:
					{
						EngineItem ia = (EngineItem)a.Item;
						EngineItem ib = (EngineItem)b.Item;
						if (ia.Rarity == ib.Rarity)
						{
							return ib.Class - ia.Class;
						}
						return ib.Rarity - ia.Rarity;
					}
					
					case InventoryItem.COMPUTER:
					{
						ComputerItem ia = (ComputerItem)a.Item;
						ComputerItem ib = (ComputerItem)b.Item;
						if (ia.Rarity == ib.Rarity)
						{
							if (ia.RequiredShipClass == ib.RequiredShipClass)
							{
								return ib.Class - ia.Class;
							}
							return ib.RequiredShipClass - ia.RequiredShipClass;
						}
						return ib.Rarity - ia.Rarity;
					}
					
					case InventoryItem.SPECIAL:
					{
						SpecialItem ia = (SpecialItem)a.Item;
						SpecialItem ib = (SpecialItem)b.Item;
						if (ia.Rarity == ib.Rarity)
						{
							if (ia.RequiredShipClass == ib.RequiredShipClass)
							{
								return ib.Class - ia.Class;
							}
							return ib.RequiredShipClass - ia.RequiredShipClass;
						}
						return ib.Rarity - ia.Rarity;
					}
					
					default:
						return b.Item.getMaxCreditValue() - a.Item.getMaxCreditValue();
				}
			}
			
			// Items of different types are ordered by ascending Type code.
			return a.Item.Type - b.Item.Type;
		}
	}
}
