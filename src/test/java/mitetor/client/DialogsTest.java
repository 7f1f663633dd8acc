package mitetor.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import mitetor.library.RequestItemRemoveFromBank;
import mitetor.library.RequestResourceJettison;
import mitetor.library.RequestTrade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every dialog DialogManager holds opens in game and takes update passes, on each of its tabs, without failing. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest
{
	@Test
	public void everyDialogShowsAndUpdates() throws Exception
	{
		GameActivity activity = Launcher.play("Dialogs1");
		DialogManager d = activity.Dialogs;
		open(d, d.Settings, d.Settings::show);
		open(d, d.Filter, () -> d.Filter.show((byte) 0));
		open(d, d.Filter, () -> d.Filter.show((byte) 1));
		open(d, d.Starport, () -> d.Starport.show((short) 10), R.id.storesellbutton, R.id.resourcebutton, R.id.storebuybutton);
		open(d, d.Planet, d.Planet::show, R.id.terraformingbutton, R.id.factorybutton);
		open(d, d.Ship, () -> d.Ship.show(Game.MyShipID), R.id.actionsbutton, R.id.equipmentbutton, R.id.inventorybutton);
		open(d, d.Ship, () -> d.Ship.show((short) 14), R.id.actionsbutton, R.id.equipmentbutton, R.id.inventorybutton);
		open(d, d.Purchase, d.Purchase::show);
		open(d, d.Chat, d.Chat::show);
		open(d, d.Alliance, d.Alliance::show);
		open(d, d.AuctionHouse, d.AuctionHouse::show, R.id.button_sell, R.id.button_search);
		open(d, d.ResourceTransaction, () -> d.ResourceTransaction.prompt(new RequestResourceJettison()));
		open(d, d.Jump, d.Jump::show);
		open(d, d.Trade, () -> d.Trade.prompt(new RequestTrade(Game.MyPlayerID, (short) 900)));
		open(d, d.SelectItem, () -> d.SelectItem.prompt("Bank", "Take Item", Game.Bank, new RequestItemRemoveFromBank()));
		open(d, d.Help, d.Help::show);
		open(d, d.BlankNumberEntry, d.BlankNumberEntry::show);
		open(d, d.BlankTextEntry, d.BlankTextEntry::show);
		open(d, d.BlankAcceptDecline, d.BlankAcceptDecline::show);
		open(d, d.BlankBuy, d.BlankBuy::show);
		// The stand-in sector has no garrison, so the garrison dialog closes itself on its first update.
		open(d, d.Garrison, d.Garrison::show);
		assertFalse(d.Garrison.isVisible());
	}

	/** Shows the dialog alone, then runs the screen's update loop and the dialog's own update after each tab click. */
	private static void open(DialogManager d, GameDialog dialog, Runnable show, int... tabs)
	{
		d.hideDialogs(null);
		show.run();
		for (int tab = -1; tab < tabs.length; tab++) {
			if (tab >= 0) dialog.Layout.findViewById(tabs[tab]).performClick();
			for (int pass = 0; pass < 3; pass++) {
				Launcher.idle();
				dialog.update(Game.getMyPlayer(), Game.getMyShip(), Game.MySector);
			}
			assertTrue(dialog == d.Garrison || dialog.isVisible());
		}
	}
}
