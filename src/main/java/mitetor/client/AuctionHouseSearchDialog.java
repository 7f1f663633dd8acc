/*
 * Drives the auction house filter panel, where twelve toggle views choose one item type and one
 * rarity, and buttons switch the shared list dialog into a mode and show it. Each toggle writes
 * its value into the public ItemTypeFilter or ItemRarityFilter field, beeps and calls refresh.
 * refresh repaints every toggle, so the selected type is framed blue and the selected rarity
 * green. The search button sends a page request built from the two current filters, and the
 * watchlist button requests watched items that are not cached, by id. Every navigation button
 * hides this panel before showing the list dialog.
 */
package mitetor.client;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import mitetor.library.AHItemRequestItem;
import mitetor.library.AHItemRequestPage;
import mitetor.library.InventoryItem;
import mitetor.library.ItemRarity;

public class AuctionHouseSearchDialog extends ViewManager {
	/**
	 * Each filter view is looked up once and kept in a final field, so refresh and the listeners
	 * reuse the same references. The layout must contain every id used here: findViewById returns
	 * null for a missing id, and setOnClickListener would then throw.
	 */
	public AuctionHouseSearchDialog(GameActivity parent, View layout) {
		super(parent);
		_layout = layout;
		
		_weapon = _layout.findViewById(R.id.filter_weapon);
		_armor = _layout.findViewById(R.id.filter_armor);
		_storage = _layout.findViewById(R.id.filter_storage);
		_engine = _layout.findViewById(R.id.filter_engine);
		_computer = _layout.findViewById(R.id.filter_computer);
		_harvester = _layout.findViewById(R.id.filter_harvester);
		_special = _layout.findViewById(R.id.filter_special);
		_uncommon = _layout.findViewById(R.id.filter_uncommon);
		_rare = _layout.findViewById(R.id.filter_rare);
		_ultraRare = _layout.findViewById(R.id.filter_ultrarare);
		_legendary = _layout.findViewById(R.id.filter_legendary);
		_precursor = _layout.findViewById(R.id.filter_precursor);
		
		// Type toggles: each click replaces the previous type, so only one type is active at a
		// time, and the rarity filter is left as it was.
		_weapon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemTypeFilter = InventoryItem.WEAPON;
				Sound.beep();
				refresh();
			}
		});
		
		_armor.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemTypeFilter = InventoryItem.ARMOR;
				Sound.beep();
				refresh();
			}
		});
		
		_storage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemTypeFilter = InventoryItem.STORAGE;
				Sound.beep();
				refresh();
			}
		});
		
		_engine.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemTypeFilter = InventoryItem.ENGINE;
				Sound.beep();
				refresh();
			}
		});
		
		_computer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemTypeFilter = InventoryItem.COMPUTER;
				Sound.beep();
				refresh();
			}
		});
		
		_harvester.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemTypeFilter = InventoryItem.HARVESTER;
				Sound.beep();
				refresh();
			}
		});
		
		_special.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemTypeFilter = InventoryItem.SPECIAL;
				Sound.beep();
				refresh();
			}
		});
		
		// Rarity toggles work the same way but write ItemRarityFilter. None of these toggles
		// offers common rarity, and the field starts at UNCOMMON.
		_uncommon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemRarityFilter = ItemRarity.UNCOMMON;
				Sound.beep();
				refresh();
			}
		});
		
		_rare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemRarityFilter = ItemRarity.RARE;
				Sound.beep();
				refresh();
			}
		});
		
		_ultraRare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemRarityFilter = ItemRarity.ULTRA_RARE;
				Sound.beep();
				refresh();
			}
		});
		
		_legendary.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemRarityFilter = ItemRarity.LEGENDARY;
				Sound.beep();
				refresh();
			}
		});
		
		_precursor.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ItemRarityFilter = ItemRarity.PRECURSOR;
				Sound.beep();
				refresh();
			}
		});
		
		_layout.findViewById(R.id.button_filter_search).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// SEARCH mode is set before the request is sent and before the list is shown, so
					// the list opens in search mode for this type and rarity pair.
					Parent.Dialogs.AuctionHouse.ListDialog.Mode = AuctionHouseListDialog.SEARCH;
					Sound.beep();
					hide();
					
					// The request carries the filter values as they are at click time. Changing a
					// toggle afterwards sends nothing until search is pressed again.
					Game.Network.send(new AHItemRequestPage(ItemTypeFilter, ItemRarityFilter));
					
					Parent.Dialogs.AuctionHouse.ListDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		_layout.findViewById(R.id.button_filter_mybids).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// MY_BIDS mode shows the player's bids. No request is sent from this button.
				Parent.Dialogs.AuctionHouse.ListDialog.Mode = AuctionHouseListDialog.MY_BIDS;
				Sound.beep();
				hide();
				
				Parent.Dialogs.AuctionHouse.ListDialog.show();
			}
		});
		
		_layout.findViewById(R.id.button_filter_myitems).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// MY_ITEMS mode shows the player's own items. No request is sent from this button.
				Parent.Dialogs.AuctionHouse.ListDialog.Mode = AuctionHouseListDialog.MY_ITEMS;
				Sound.beep();
				hide();
				
				Parent.Dialogs.AuctionHouse.ListDialog.show();
			}
		});
		
		_layout.findViewById(R.id.button_filter_watchlist).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// WATCHLIST mode shows the watchlist. The list is shown first, then any watched items
					// it cannot show yet are fetched.
					Parent.Dialogs.AuctionHouse.ListDialog.Mode = AuctionHouseListDialog.WATCHLIST;
					Sound.beep();
					hide();
					Parent.Dialogs.AuctionHouse.ListDialog.show();
					
					// Request any watched items that are not cached yet
					for (Integer i : GameSettings.AHWatchList) {
						int itemid = i.intValue();
						
						// hasItem skips ids already held, so opening the watchlist sends one
						// request for each missing id and none for cached ones.
						if (!Parent.AuctionHouse.hasItem(itemid)) {
							if (Game.DEBUG) Log.i("MiteTor.ViewManager", "Requesting Watchlist Item #" + itemid);
							Game.Network.send(new AHItemRequestItem(itemid));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Close leaves the list dialog's Mode untouched, so the list reopens in whatever mode it
		// last had.
		_layout.findViewById(R.id.button_filter_close).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Sound.beep();
				hide();
				Parent.Dialogs.AuctionHouse.ListDialog.show();
			}
		});
	}
	private final View _layout;
	
	/**
	 * Only VISIBLE counts as visible. GONE and INVISIBLE both read as hidden.
	 */
	public final boolean isVisible() { return (_layout.getVisibility() == View.VISIBLE); }
	
	/**
	 * show repaints the toggles so they match the filter fields, which are public and may have
	 * changed while the panel was hidden.
	 */
	public final void show() {
		setViewVisibility(_layout, View.VISIBLE);
		
		this.refresh();
	}
	/**
	 * Hiding keeps both filters, so the panel reopens with the last type and rarity still
	 * selected.
	 */
	public final void hide() {
		setViewVisibility(_layout, View.GONE);
	}
	
	private final View _weapon;
	private final View _armor;
	private final View _storage;
	private final View _engine;
	private final View _computer;
	private final View _harvester;
	private final View _special;
	
	private final View _uncommon;
	private final View _rare;
	private final View _ultraRare;
	private final View _legendary;
	private final View _precursor;
	
	/**
	 * Example: with ItemTypeFilter ARMOR and ItemRarityFilter RARE, only _armor gets frame_blue
	 * and only _rare gets frame_green, and the other ten toggles get frame_black. A filter value
	 * that matches no toggle leaves that whole group black.
	 */
	private final void refresh() {
		setViewBackground(_weapon,		(ItemTypeFilter == InventoryItem.WEAPON ? R.drawable.frame_blue : R.drawable.frame_black));
		setViewBackground(_armor,		(ItemTypeFilter == InventoryItem.ARMOR ? R.drawable.frame_blue : R.drawable.frame_black));
		setViewBackground(_storage,		(ItemTypeFilter == InventoryItem.STORAGE ? R.drawable.frame_blue : R.drawable.frame_black));
		setViewBackground(_engine,		(ItemTypeFilter == InventoryItem.ENGINE ? R.drawable.frame_blue : R.drawable.frame_black));
		setViewBackground(_computer,	(ItemTypeFilter == InventoryItem.COMPUTER ? R.drawable.frame_blue : R.drawable.frame_black));
		setViewBackground(_harvester,	(ItemTypeFilter == InventoryItem.HARVESTER ? R.drawable.frame_blue : R.drawable.frame_black));
		setViewBackground(_special,		(ItemTypeFilter == InventoryItem.SPECIAL ? R.drawable.frame_blue : R.drawable.frame_black));
		
		setViewBackground(_uncommon,	(ItemRarityFilter == ItemRarity.UNCOMMON ? R.drawable.frame_green : R.drawable.frame_black));
		setViewBackground(_rare,		(ItemRarityFilter == ItemRarity.RARE ? R.drawable.frame_green : R.drawable.frame_black));
		setViewBackground(_ultraRare,	(ItemRarityFilter == ItemRarity.ULTRA_RARE ? R.drawable.frame_green : R.drawable.frame_black));
		setViewBackground(_legendary,	(ItemRarityFilter == ItemRarity.LEGENDARY ? R.drawable.frame_green : R.drawable.frame_black));
		setViewBackground(_precursor,	(ItemRarityFilter == ItemRarity.PRECURSOR ? R.drawable.frame_green : R.drawable.frame_black));
	}
	
	
	/**
	 * The defaults select weapon and uncommon before any toggle is pressed. Both fields are
	 * public, so other code can read or set the chosen filters.
	 */
	public byte ItemTypeFilter = InventoryItem.WEAPON;
	public byte ItemRarityFilter = ItemRarity.UNCOMMON;
}
