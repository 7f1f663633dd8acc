package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PaidPurchase;

import mitetor.library.RequestOrder;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** BlackDollar packs: an unpaid purchase is shown as failed and kept nowhere; a paid one is saved, sent on the next login and dropped once the server confirms it. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest
{
	@Test
	public void unpaidFailsPaidIsSavedSentAndCleared() throws Exception
	{
		GameActivity activity = Launcher.play("Buyer1");
		activity.findViewById(R.id.tab_blackdollars).performClick();
		assertTrue(activity.Dialogs.Purchase.isVisible());
		activity.findViewById(R.id.buy_blackdollars_10).performClick();
		Launcher.idle();
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.contains("spacebucks_10") && toast.contains("FAILED"));
		assertTrue(GameSettings.Orders.isEmpty());

		// Every completed purchase reconnects; the paid one is kept in memory and in the orders file.
		awaitMenu();
		PaidPurchase.complete("note-1", "spacebucks_100", "order-1", 1234567890L);
		Launcher.idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("SUCCESS"));
		GameSettings.Orders.clear();
		GameSettings.init(activity);
		assertEquals(1, GameSettings.Orders.size());
		assertEquals("order-1", GameSettings.Orders.get(0).OrderID);

		// The next login's UpdatePID sends it; the server's Notice 7 removes it.
		awaitMenu();
		Launcher.newAccount(activity, "Buyer2");
		Launcher.await(() -> StandInServer.Received.stream().anyMatch(command -> command instanceof RequestOrder && ((RequestOrder) command).OrderID != null));
		RequestOrder order = (RequestOrder) StandInServer.Received.stream().filter(command -> command instanceof RequestOrder).findFirst().get();
		assertEquals("note-1 spacebucks_100 order-1 1234567890 " + Game.MyPlayerID, order.NotificationID + " " + order.ProductID + " " + order.OrderID + " " + order.PurchaseTime + " " + order.PID);
		Launcher.await(() -> GameSettings.Orders.isEmpty());
	}

	private static void awaitMenu() throws Exception
	{
		Launcher.await(() -> GameActivity.Mode == GameActivity.MAIN_MENU && Game.Network.IV != null && Game.Network.isConnected());
	}
}
