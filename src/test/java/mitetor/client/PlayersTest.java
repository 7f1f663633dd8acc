package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mitetor.library.AHItemRequestBid;
import mitetor.library.AHItemRequestBuyout;
import mitetor.library.AHItemRequestRemove;
import mitetor.library.ChatMessage;
import mitetor.library.RequestAllianceRejectInvite;
import mitetor.library.RequestCorpAcceptInvite;
import mitetor.library.RequestMove;
import mitetor.library.RequestTrade;
import mitetor.library.UpdatePlayerStatus;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Two players on one stand-in server: the app, and a second player speaking the protocol; and the auction house. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest
{
	@Test
	public void incomingTradeReachesTheFinalConfirmation() throws Exception
	{
		GameActivity a = Launcher.play("Shopper1");
		try (Pilot seller = new Pilot("Seller1")) {
			// The offer is sent only once the seller's ship is in the app's game state.
			Launcher.await(() -> Game.State.getEntity(seller.ShipID) != null);
			// The seller is player A and offers 50 Credits; the app's player is B.
			RequestTrade offer = new RequestTrade(seller.PlayerID, Game.MyPlayerID);
			offer.PlayerA_Credit = 50;
			seller.send(offer);
			Launcher.await(() -> a.Dialogs.Trade.isVisible());
			ShipDialogTest.logged(a, "Modify the trade deal between Seller1 and Shopper1.");

			// My side adds Credits and sends: the changed terms go on; sent back unchanged, they come back Final.
			View trade = a.findViewById(R.id.tradedialog);
			trade.findViewById(R.id.credit_playerb).performClick();
			TradeChatTest.enter(a.findViewById(R.id.numberentrydialog), "20");
			trade.findViewById(R.id.button_accept).performClick();
			// The seller sends back, unchanged, the offer in which the app set B's Credits to 20.
			seller.send(seller.await(RequestTrade.class, t -> t.PlayerB_Credit == 20));
			// The wait needs both that the trade dialog is shown again and that the seller has
			// received a Final version of the deal.
			Launcher.await(() -> a.Dialogs.Trade.isVisible() && seller.got(RequestTrade.class, t -> t.Final));
			trade.findViewById(R.id.button_accept).performClick();
			View popup = a.findViewById(R.id.acceptdeclinedialog);
			assertEquals("Really complete this trade?", ShipDialogTest.text(popup, R.id.title));
			popup.findViewById(R.id.button_accept).performClick();
			// The completing request keeps both sides: A's 50 from the seller and B's 20 from the
			// app.
			RequestTrade done = (RequestTrade) PopupTest.received(RequestTrade.class);
			assertTrue(done.Final);
			assertEquals("50 20", done.PlayerA_Credit + " " + done.PlayerB_Credit);
		}
	}

	@Test
	public void friendChatInvitesAndFollowingAShipThatJumps() throws Exception
	{
		GameActivity a = Launcher.play("Recruit1");
		GameSettings.Friend.add("SCOUT1");
		try {
			try (Pilot scout = new Pilot("Scout1")) {
				ShipDialogTest.logged(a, "* Scout1 connected");
				// A channel line reaches the app; the app's private line reaches the other player.
				scout.send(new ChatMessage((byte) 0, "hello all"));
				a.findViewById(R.id.tab_chat).performClick();
				Launcher.await(() -> ((TextView) a.Dialogs.Chat.Layout.findViewById(R.id.output)).getText().toString().contains("Scout1: hello all"));
				TradeChatTest.say(a.Dialogs.Chat.Layout, "/Scout1 hi back");
				// The private line must reach the scout addressed to Scout1 and sent by Recruit1;
				// the message is compared trimmed.
				scout.await(ChatMessage.class, c -> c.Rec.equals("Scout1") && c.Message.trim().equals("hi back") && c.Snd.equals("Recruit1"));

				// The corp invite is accepted; the alliance invite, a command of the stand-in's, is declined.
				scout.send(new ChatMessage((byte) 6, ":invite Recruit1"));
				View popup = a.findViewById(R.id.acceptdeclinedialog);
				Launcher.await(() -> popup.getVisibility() == View.VISIBLE);
				assertEquals("Vanguard invited you to join!", ShipDialogTest.text(popup, R.id.title));
				popup.findViewById(R.id.button_accept).performClick();
				PopupTest.received(RequestCorpAcceptInvite.class);
				// The accept counts only when the scout receives the app player's status showing
				// corp 1 and online.
				scout.await(UpdatePlayerStatus.class, s -> s.PlayerID == Game.MyPlayerID && s.CorpID == 1 && s.Online);
				scout.send(new ChatMessage((byte) 2, ":ally Recruit1"));
				Launcher.await(() -> popup.getVisibility() == View.VISIBLE);
				assertEquals("Vanguard invited you to an Alliance!", ShipDialogTest.text(popup, R.id.title));
				popup.findViewById(R.id.button_decline).performClick();
				PopupTest.received(RequestAllianceRejectInvite.class);

				// Following the other ship: when it jumps east, the app's ship jumps after it, and the map knows where it is.
				ShipDialogTest.tab(a, EntityListTest.row(a, scout.ShipID), R.id.actionsbutton).findViewById(R.id.button_follow).performClick();
				// The Follow action sets FollowTargetID to the scout's ship.
				assertEquals(scout.ShipID, Game.FollowTargetID);
				scout.send(new RequestMove((byte) 3));
				// The scout's move is followed by the app sending its own RequestMove in the same
				// direction, 3.
				assertEquals(3, ((RequestMove) PopupTest.received(RequestMove.class)).Direction);
				// The app's sector X must reach 40 and the scout's ship must be in the app's state
				// again after the jump.
				Launcher.await(() -> Game.MySector.X == 40 && Game.State.getEntity(scout.ShipID) != null);
				// Sector (40, 39) on the map lists the scout's player.
				assertTrue(Game.getSector((byte) 40, (byte) 39).Players.containsKey(scout.PlayerID));
			}
			// Closing the Pilot sent its Disconnect, which the app reports in the log.
			ShipDialogTest.logged(a, "* Scout1 disconnected");
		} finally {
			// The friend entry is removed in finally, so it does not outlast the test even if an
			// assertion fails.
			GameSettings.Friend.remove("SCOUT1");
		}
	}

	@Test
	public void auctionWatchBidBuyoutAndRemove() throws Exception
	{
		GameActivity a = Launcher.play("Bidder1");
		a.findViewById(R.id.tab_ah).performClick();
		View ah = a.Dialogs.AuctionHouse.Layout, list = ah.findViewById(R.id.ahlistlayout);
		ah.findViewById(R.id.button_search).performClick();
		ah.findViewById(R.id.filter_weapon).performClick();
		ah.findViewById(R.id.filter_rare).performClick();
		ah.findViewById(R.id.button_filter_search).performClick();
		// The weapon and rare filters must narrow the results to exactly one listing before it is
		// selected.
		Launcher.await(() -> ((ViewGroup) list.findViewById(R.id.itemlist)).getChildCount() == 1);
		select(list);
		assertTrue(ShipDialogTest.text(list, R.id.value).startsWith("Drifter's Auction - 10 Hrs"));

		// The watch list toggles; a bid is confirmed first, makes me the high bidder and watches the listing.
		list.findViewById(R.id.watchlist).performClick();
		ShipDialogTest.logged(a, "added to watch list");
		list.findViewById(R.id.watchlist).performClick();
		ShipDialogTest.logged(a, "removed from watch list");
		// After two toggles, listing 1 is no longer in the saved watch list.
		assertFalse(GameSettings.hasWatchListItem(1));
		list.findViewById(R.id.button_bid).performClick();
		View popup = a.findViewById(R.id.acceptdeclinedialog);
		// The confirmation shows the bid amount with a thousands separator and the item's name in
		// brackets.
		assertEquals("Really bid $2,000 Credits on [AutoCannon II]?", ShipDialogTest.text(popup, R.id.title));
		popup.findViewById(R.id.button_accept).performClick();
		assertEquals(1, ((AHItemRequestBid) PopupTest.received(AHItemRequestBid.class)).ID);
		// The wait needs the app's copy of listing 1 to show this player as the last bidder and
		// the listing to be on the watch list.
		Launcher.await(() -> a.AuctionHouse.getItem(1).LastBidderID == Game.MyPlayerID && GameSettings.hasWatchListItem(1));

		// Bought out: the listing is gone, from the watch list too.
		list.findViewById(R.id.button_buyout).performClick();
		a.findViewById(R.id.buydialog).findViewById(R.id.button_buy_credits).performClick();
		assertEquals(1, ((AHItemRequestBuyout) PopupTest.received(AHItemRequestBuyout.class)).ID);
		// Listing 1 must leave both the app's auction house and the watch list.
		Launcher.await(() -> a.AuctionHouse.getItem(1) == null && !GameSettings.hasWatchListItem(1));

		// My own listing offers Remove instead of Bid.
		ah.findViewById(R.id.button_sell).performClick();
		View sell = ah.findViewById(R.id.ahselllayout);
		// The sell picker puts up the item at index 1; closing the sell view returns to search.
		ShipDialogTest.pick(sell, 1, R.id.button_submit);
		sell.findViewById(R.id.button_close).performClick();
		ah.findViewById(R.id.button_search).performClick();
		ah.findViewById(R.id.button_filter_myitems).performClick();
		Launcher.await(() -> a.AuctionHouse.getPlayerItems(Game.MyPlayerID).size() == 1);
		// Running the looper after the wait lets the list rebuild before its first row is tapped.
		Launcher.idle();
		select(list);
		Launcher.await(() -> ShipDialogTest.text(list, R.id.button_bid).equals("Remove"));
		list.findViewById(R.id.button_bid).performClick();
		// The Remove request names the ID of the app player's own listing.
		int mine = ((AHItemRequestRemove) PopupTest.received(AHItemRequestRemove.class)).ID;
		Launcher.await(() -> a.AuctionHouse.getItem(mine) == null);
		// No bid was ever sent for that listing.
		assertTrue(StandInServer.Received.stream().noneMatch(c -> c instanceof AHItemRequestBid && ((AHItemRequestBid) c).ID == mine));
	}

	/**
	 * select taps the first row of the item list and runs the looper, so the detail views and
	 * buttons show that row.
	 */
	private static void select(View list)
	{
		((ViewGroup) list.findViewById(R.id.itemlist)).getChildAt(0).performClick();
		Launcher.idle();
	}
}
