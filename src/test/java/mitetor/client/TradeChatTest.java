package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mitetor.library.AHItemRequestPage;
import mitetor.library.AHItemRequestSell;
import mitetor.library.ChatMessage;
import mitetor.library.RequestBDItemPurchase;
import mitetor.library.RequestDevelopBlackDollars;
import mitetor.library.RequestDevelopResources;
import mitetor.library.RequestItemSell;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Selling, terraforming and BlackDollar items, the auction house, and chat lines, commands and name lists. */
@RunWith(RobolectricTestRunner.class)
public class TradeChatTest
{
	@Test
	public void sellTerraformAndBuyBoosts() throws Exception
	{
		GameActivity a = Launcher.play("Merchant1");
		// A rare item is sold only after the popup is accepted.
		PopupTest.row(a, StarPortListItem.class).performClick();
		a.Dialogs.Starport.Layout.findViewById(R.id.storesellbutton).performClick();
		ShipDialogTest.pick(a.findViewById(R.id.storeselllayout), 2, R.id.button_sell);
		View popup = a.findViewById(R.id.acceptdeclinedialog);
		assertEquals("Really sell this Rare item?", ShipDialogTest.text(popup, R.id.title));
		popup.findViewById(R.id.button_accept).performClick();
		RequestItemSell sell = (RequestItemSell) PopupTest.received(RequestItemSell.class);
		assertEquals(1, StandInServer.Received.stream().filter(c -> c instanceof RequestItemSell).count());
		assertEquals(10, sell.TargetID);
		assertEquals(Game.getMyShip().Inventory.get(2), sell.Item);

		// East of Earth, this planet belongs to no alliance: it sells no ship and cannot be attacked.
		GameViewTest.touch(a, 40, 39);
		Launcher.await(() -> Game.Course.size() == 1);
		a.findViewById(R.id.jump_time).performClick();
		Launcher.await(() -> Game.MySector.X == 40 && ((ViewGroup) a.findViewById(R.id.enemylist)).getChildCount() == 1);
		ShipDialogTest.row(a, R.id.enemylist, PlanetListItem.class).performLongClick();
		ShipDialogTest.logged(a, "Cannot attack neutral targets!");
		ShipDialogTest.row(a, R.id.enemylist, PlanetListItem.class).performClick();
		View planet = a.Dialogs.Planet.Layout;
		planet.findViewById(R.id.factorybutton).performClick();
		Launcher.idle();
		planet.findViewById(R.id.img_corvette).performClick();
		ShipDialogTest.logged(a, "Ship factory sales are PRIVATE!");
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.buydialog).getVisibility());

		// Terraforming spends all the Gas (then its button is off) or an entered number of BlackDollars.
		planet.findViewById(R.id.terraformingbutton).performClick();
		Launcher.idle();
		View gas = planet.findViewById(R.id.develop_gas);
		assertFalse(planet.findViewById(R.id.develop_organics).isEnabled());
		gas.performClick();
		RequestDevelopResources develop = (RequestDevelopResources) PopupTest.received(RequestDevelopResources.class);
		assertEquals("11 1", develop.TargetID + " " + develop.ResourceClass);
		Launcher.idle();
		assertFalse(gas.isEnabled());
		planet.findViewById(R.id.develop_blackdollars).performClick();
		View number = a.findViewById(R.id.numberentrydialog);
		assertEquals("How many BlackDollars?", ShipDialogTest.text(number, R.id.title));
		enter(number, "11");
		assertEquals(View.VISIBLE, number.getVisibility());
		enter(number, "3");
		RequestDevelopBlackDollars bds = (RequestDevelopBlackDollars) PopupTest.received(RequestDevelopBlackDollars.class);
		assertEquals("11 3", bds.TargetID + " " + bds.BlackDollars);

		// BlackDollar items: affordable ones are bought, Mines (500) are refused; a boost toggle is a chat command.
		a.findViewById(R.id.tab_blackdollars).performClick();
		Launcher.idle();
		ViewGroup rows = a.Dialogs.Purchase.Layout.findViewById(R.id.purchaseitemlayout);
		rows.getChildAt(11).findViewById(R.id.buy_button).performClick();
		ShipDialogTest.logged(a, "Requires 500 BlackDollars!");
		rows.getChildAt(5).findViewById(R.id.buy_button).performClick();
		assertEquals(5, ((RequestBDItemPurchase) PopupTest.received(RequestBDItemPurchase.class)).Item);
		assertEquals(1, StandInServer.Received.stream().filter(c -> c instanceof RequestBDItemPurchase).count());
		rows.getChildAt(0).findViewById(R.id.toggle).performClick();
		sent(6, ":hyperdrive");
	}

	@Test
	public void auctionSearchAndSell() throws Exception
	{
		GameActivity a = Launcher.play("Auction1");
		a.findViewById(R.id.tab_ah).performClick();
		View ah = a.Dialogs.AuctionHouse.Layout;
		ah.findViewById(R.id.button_search).performClick();
		ah.findViewById(R.id.filter_armor).performClick();
		ah.findViewById(R.id.filter_rare).performClick();
		ah.findViewById(R.id.button_filter_search).performClick();
		AHItemRequestPage page = (AHItemRequestPage) PopupTest.received(AHItemRequestPage.class);
		assertEquals("2 3", page.ItemType + " " + page.Rarity);

		// A common banked item cannot be auctioned; the rare one goes out with the bid raised to its minimum.
		ah.findViewById(R.id.button_sell).performClick();
		View sell = ah.findViewById(R.id.ahselllayout);
		ShipDialogTest.pick(sell, 0, R.id.button_submit);
		assertEquals("! Cannot Auction !", ShipDialogTest.text(sell.findViewById(R.id.itemview), R.id.value));
		ShipDialogTest.pick(sell, 1, R.id.button_setbid);
		View number = a.findViewById(R.id.numberentrydialog);
		assertEquals("Set Starting Bid", ShipDialogTest.text(number, R.id.title));
		enter(number, "1");
		sell.findViewById(R.id.button_setbuyout).performClick();
		enter(number, "0");
		sell.findViewById(R.id.button_submit).performClick();
		AHItemRequestSell auction = (AHItemRequestSell) PopupTest.received(AHItemRequestSell.class);
		assertEquals(Game.Bank.get(1), auction.Item);
		assertEquals((Game.Bank.get(1).getStarPortSellValue() + 1) + " 0", auction.Bid + " " + auction.Buyout);
		assertEquals(1, StandInServer.Received.stream().filter(c -> c instanceof AHItemRequestSell).count());
	}

	@Test
	public void chatLinesCommandsFriendsAndIgnores() throws Exception
	{
		GameActivity a = Launcher.play("Talker1");
		a.findViewById(R.id.tab_chat).performClick();
		View chat = a.Dialogs.Chat.Layout;
		chat.findViewById(R.id.chat_general).performClick();
		TextView output = chat.findViewById(R.id.output);

		// A General line goes out on channel 0, spaces collapsed, and the server's echo is shown.
		say(chat, "Hello   there");
		sent(0, "Hello there");
		Launcher.await(() -> output.getText().toString().contains("Talker1: Hello there"));

		// A ":" command goes out on channel 2; ":friend" stays local and is saved.
		say(chat, ":roll 6");
		sent(2, ":roll 6");
		say(chat, ":friend Drifter");
		ShipDialogTest.logged(a, "Friending DRIFTER...");
		GameSettings.Friend.clear();
		GameSettings.init(a);
		assertTrue(GameSettings.Friend.contains("DRIFTER"));
		say(chat, ":friend Drifter");
		assertFalse(GameSettings.Friend.contains("DRIFTER"));

		// ":ignore" is kept locally and sent on: lines from an ignored sender (here myself) are dropped.
		say(chat, ":ignore Talker1");
		assertTrue(GameSettings.Ignore.contains("TALKER1"));
		say(chat, "unheard");
		sent(0, "unheard");
		Thread.sleep(1000); // the echo comes straight back and is handled within a few 20 ms game ticks
		say(chat, ":ignore Talker1");
		assertFalse(GameSettings.Ignore.contains("TALKER1"));
		Launcher.await(() -> output.getText().toString().contains("Talker1: :ignore Talker1"));
		assertFalse(output.getText().toString().contains("unheard"));
		assertFalse(StandInServer.Received.stream().anyMatch(c -> c instanceof ChatMessage && ((ChatMessage) c).Message.startsWith(":friend")));
	}

	/** Waits until the server got this chat line on this channel. */
	static void sent(int channel, String message) throws Exception
	{
		Launcher.await(() -> StandInServer.Received.stream().anyMatch(c -> c instanceof ChatMessage && ((ChatMessage) c).Channel == channel && ((ChatMessage) c).Message.equals(message)));
	}

	static void say(View chat, String line)
	{
		((TextView) chat.findViewById(R.id.input)).setText(line);
		chat.findViewById(R.id.button_send).performClick();
	}

	static void enter(View popup, String text)
	{
		((TextView) popup.findViewById(R.id.input)).setText(text);
		popup.findViewById(R.id.button_submit).performClick();
	}
}
