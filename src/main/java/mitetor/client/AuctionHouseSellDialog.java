/*
 * Builds the panel for putting a banked item up for auction. An ItemSelector lists Game.Bank, and
 * update tracks the selected item, seeds a start bid and buyout from its values and writes a
 * summary that includes the posting fee. The bid and buyout buttons open number dialogs that write
 * _bid and _buyout on this outer instance, and submit sends an AHItemRequestSell carrying them.
 * Each button allows only an EquipmentItem above common rarity that is not no-trade. show and hide
 * both clear the selection and prices.
 */
package mitetor.client;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import mitetor.library.AHItemRequestSell;
import mitetor.library.EquipmentItem;
import mitetor.library.InventoryItem;
import mitetor.library.ItemRarity;
import mitetor.library.StringUtility;

public class AuctionHouseSellDialog extends ViewManager {
	public AuctionHouseSellDialog(GameActivity parent, View layout) {
		super(parent);
		_layout = layout;
		
		LinearLayout listview = (LinearLayout)_layout.findViewById(R.id.itemlist);
		ItemView itemview = new ItemView(parent, _layout.findViewById(R.id.itemview));
		
		_selector = new ItemSelector(parent, listview, itemview);
		
		
		_setBidButton = (Button)_layout.findViewById(R.id.button_setbid);
		_setBuyoutButton = (Button)_layout.findViewById(R.id.button_setbuyout);
		_submitButton = (Button)_layout.findViewById(R.id.button_submit);
		_closeButton = (Button)_layout.findViewById(R.id.button_close);
		
		_submitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					if ((_item instanceof EquipmentItem) && (((EquipmentItem)_item).Rarity > ItemRarity.COMMON) && (!_item.isNoTrade())) {
						int minBid = _item.getStarPortSellValue();
						
						// The prices are clamped again before sending. Example: with a sell value
						// of 500 and _bid 400, the bid becomes 501, and a buyout of 300 then rises
						// to 501. A buyout of 0 stays 0, meaning none.
						if (_bid <= minBid) _bid = minBid + 1;
						if (_buyout > 0 && _buyout < _bid) _buyout = _bid;
						
						Sound.info();
						
						Parent.addEvent(new GameEvent("[g]Requesting Create Auction...", ChatEventType.ALL));
						// The panel stays open after the request is sent.
						Game.Network.send(new AHItemRequestSell((EquipmentItem)_item, _bid, _buyout));
					} else {
						Sound.alert();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		_setBidButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ((_item instanceof EquipmentItem) && (((EquipmentItem)_item).Rarity > ItemRarity.COMMON) && (!_item.isNoTrade())) {
					new SetBidDialog(Parent);
				} else {
					Sound.alert();
				}
			}
		});
		
		_setBuyoutButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ((_item instanceof EquipmentItem) && (((EquipmentItem)_item).Rarity > ItemRarity.COMMON) && (!_item.isNoTrade())) {
					new SetBuyoutDialog(Parent);
				} else {
					Sound.alert();
				}
			}
		});
		
		_closeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Sound.beep();
				hide();
				Parent.Dialogs.AuctionHouse.ListDialog.show();
			}
		});
	}
	
	private final View _layout;
	public final boolean isVisible() { return (_layout.getVisibility() == View.VISIBLE); }
	
	public final void show() {
		setViewVisibility(_layout, View.VISIBLE);
		this.clear();
	}
	public final void hide() {
		setViewVisibility(_layout, View.GONE);
		this.clear();
	}
	
	private int _bid;
	private int _buyout;
	private InventoryItem _item;
	
	private final Button _setBidButton;
	private final Button _setBuyoutButton;
	private final Button _submitButton;
	private final Button _closeButton;

	private final ItemSelector _selector;

	private final void clear()
	{
		_selector.clear();
		_bid = 0;
		_buyout = 0;
		_item = null;
	}
	
	public final void update(ClientPlayer myPlayer)
	{
		// The list is reloaded from Game.Bank on every call, so it follows changes to the bank.
		_selector.setCustomItemList(Game.Bank);
		
		InventoryItem selitem = _selector.getSelectedItem();
		
		// Prices are reseeded only when the selection changes, so values entered through the
		// dialogs survive later updates. Example: a sell value of 1,000 and a max credit value of
		// 4,000 give a start bid of 1,001 and a buyout of 8,000.
		if (_item != selitem) {
			_item = selitem;
			_bid = (_item == null ? 0 : _item.getStarPortSellValue() + 1);
			_buyout = (_item != null ? _item.getMaxCreditValue() * 2 : 0);
		}
		
		if (_item != null) {
			if ((_item instanceof EquipmentItem) && (((EquipmentItem)_item).Rarity > ItemRarity.COMMON) && (!_item.isNoTrade()))
			{
				StringBuilder sb = new StringBuilder();
				sb.append("Create Auction\n");
				
				// Posting fee is 3% of the item value, capped at 10,000
				int cost = (_item.getActualCreditValue() * 3 / 100);
				if (cost > 10000) cost = 10000;
				
				sb.append("$").append(StringUtility.getCommas(cost)).append(" Posting Fee");
				
				if (_buyout > 0) {
					sb.append("\n$").append(StringUtility.getCommas(_buyout)).append(" Buyout");
				} else {
					sb.append("\nNO BUYOUT");
				}
				
				sb.append("\n$").append(StringUtility.getCommas(_bid)).append(" Start Bid");
				
				_selector.setCustomSelectedItemValue(sb.toString());
			} else {
				_selector.setCustomSelectedItemValue("! Cannot Auction !");
			}
		} else {
			// With no selection, clear also resets the selector and zeroes both prices.
			this.clear();
		}
	}
	
	/**
	 * As an inner class, onSubmit writes the enclosing dialog's _bid. A bid above a nonzero buyout
	 * raises the buyout to match. The bid is not raised to the minimum here; submit does that.
	 */
	class SetBidDialog extends NumberEntryDialog {
		public SetBidDialog(GameActivity parent) {
			super(parent, "Set Starting Bid", Integer.MAX_VALUE);
		}
		
		@Override
		public void onSubmit(int number) {
			_bid = number;
			
			if (_buyout > 0 && _buyout < _bid) _buyout = _bid;
			
			Sound.info();
			this.hide();
		}
	}
	
	/**
	 * A nonzero buyout below the current bid is raised to it, so bid 501 with an entry of 300
	 * stores 501. An entry of 0 stores no buyout.
	 */
	class SetBuyoutDialog extends NumberEntryDialog {
		public SetBuyoutDialog(GameActivity parent) {
			super(parent, "Set Buyout (0 = None)", Integer.MAX_VALUE);
		}
		
		@Override
		public void onSubmit(int number) {
			_buyout = number;
			
			if (_buyout > 0 && _buyout < _bid) _buyout = _bid;
			
			Sound.info();
			this.hide();
		}
	}
}
