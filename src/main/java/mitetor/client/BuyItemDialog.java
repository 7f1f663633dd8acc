/*
 * Purchase dialog for one item offered by an entity. The base BuyDialog receives the credit price
 * and its BlackDollar equivalent. Each callback checks the player's balance, posts a chat event
 * and sends a RequestItemBuy whose boolean selects the BlackDollar path.
 */
package mitetor.client;

import mitetor.library.InventoryItem;
import mitetor.library.RequestItemBuy;
import mitetor.library.StringUtility;

class BuyItemDialog extends BuyDialog
{
	protected BuyItemDialog(GameActivity parent, short entityId, InventoryItem item, int creditCost) {
		super(parent, item.getName(), creditCost, InventoryItem.getBlackDollarValue(creditCost));
		
		_entityId = entityId;
		_item = item;
	}
	final private short _entityId;
	final private InventoryItem _item;
	
	@Override
	public void onBuyCredits(int cost) {
		// A cost equal to the balance is allowed. A credit shortfall leaves the dialog open.
		if (cost > Game.Credits) {
			Sound.alert();
			Parent.addEvent(new GameEvent("[y]Purchase Failed - Not enough Credits!", ChatEventType.NONE));
		} else {
			Sound.info();
			Parent.addEvent(new GameEvent("[g]Buying [" + _item.getName() + "] for $" + StringUtility.getCommas(cost) + " Credits...", ChatEventType.MARKET_EVENT));
			Game.Network.send(new RequestItemBuy(_item, _entityId, false));
			
			this.hide();
		}
	}
	@Override
	public void onBuyBlackDollars(int cost) {
		if (cost > Game.BlackDollars) {
			Sound.alert();
			Parent.addEvent(new GameEvent("[y]Purchase Failed - Not enough BlackDollars!", ChatEventType.NONE));
			Parent.Dialogs.togglePurchases();
		} else {
			Sound.info();
			Parent.addEvent(new GameEvent("[g]Buying [" + _item.getName() + "] for " + StringUtility.getCommas(cost) + " BlackDollars...", ChatEventType.MARKET_EVENT));
			Game.Network.send(new RequestItemBuy(_item, _entityId, true));
			
		}
		
		// This path hides on both outcomes, and a shortfall also toggles the purchases dialog.
		this.hide();
	}
}
