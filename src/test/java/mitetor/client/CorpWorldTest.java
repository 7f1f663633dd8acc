package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import mitetor.library.Garrison;
import mitetor.library.RequestBuyShip;
import mitetor.library.RequestDevelopBlackDollars;
import mitetor.library.RequestDevelopResources;
import mitetor.library.RequestEarthJump;
import mitetor.library.RequestItemMoveToGarrison;
import mitetor.library.RequestItemRemoveFromGarrison;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in's corporation world: buying ships, the alliance list, the Corp HQ and Earth jumps, the garrison and boosts. */
@RunWith(RobolectricTestRunner.class)
public class CorpWorldTest
{
	@Test
	public void earthBuildsWhatCreditsPayForAndBoostsToggle() throws Exception
	{
		// Launcher.play waits until the friend list holds six rows, so the enemy list's planet row
		// can already be looked up.
		GameActivity a = Launcher.play("Builder1");
		ShipDialogTest.row(a, R.id.enemylist, PlanetListItem.class).performClick();
		View planet = a.Dialogs.Planet.Layout, buy = a.findViewById(R.id.buydialog);
		planet.findViewById(R.id.factorybutton).performClick();
		Launcher.idle();
		planet.findViewById(R.id.img_dreadnought).performClick();
		ShipDialogTest.logged(a, "Earth cannot build Dreadnought");
		// The Frigate costs more than the Credits, the Corvette more BlackDollars than there are, but not more Credits.
		planet.findViewById(R.id.img_frigate).performClick();
		buy.findViewById(R.id.button_buy_credits).performClick();
		ShipDialogTest.logged(a, "Not enough Credits!");
		planet.findViewById(R.id.img_corvette).performClick();
		buy.findViewById(R.id.button_buy_blackdollars).performClick();
		ShipDialogTest.logged(a, "Not enough BlackDollars!");
		// A refused purchase leaves the purchase dialog open, so the test reopens the planet and
		// its factory before the Corvette is bought with Credits.
		assertTrue(a.Dialogs.Purchase.isVisible());
		ShipDialogTest.row(a, R.id.enemylist, PlanetListItem.class).performClick();
		planet.findViewById(R.id.factorybutton).performClick();
		planet.findViewById(R.id.img_corvette).performClick();
		buy.findViewById(R.id.button_buy_credits).performClick();
		RequestBuyShip ship = (RequestBuyShip) PopupTest.received(RequestBuyShip.class);
		// Joining Class and BlackDollars lets one assert check both: class 1 with a false flag is
		// the Credits purchase.
		assertEquals("1 false", ship.Class + " " + ship.BlackDollars);
		// Exactly one RequestBuyShip arrived, which shows that the three refused attempts sent
		// nothing.
		assertEquals(1, StandInServer.Received.stream().filter(c -> c instanceof RequestBuyShip).count());

		// The star port's rare cannon costs more than the Credits: refused, and the popup stays.
		PopupTest.row(a, StarPortListItem.class).performClick();
		View buyTab = a.findViewById(R.id.storebuylayout);
		// Row index 3 of the store's buy tab is the item chosen; its buy button opens the same
		// buydialog view used for ships.
		ShipDialogTest.pick(buyTab, 3, R.id.button_buy);
		buy.findViewById(R.id.button_buy_credits).performClick();
		ShipDialogTest.logged(a, "Purchase Failed - Not enough Credits!");
		assertEquals(View.VISIBLE, buy.getVisibility());

		// A boost toggle comes back from the server with the boost's suspend flag flipped.
		a.findViewById(R.id.tab_blackdollars).performClick();
		Launcher.idle();
		// The first child of the purchase item list is taken as the HyperDrive row.
		View hyperDrive = ((ViewGroup) a.Dialogs.Purchase.Layout.findViewById(R.id.purchaseitemlayout)).getChildAt(0).findViewById(R.id.toggle);
		hyperDrive.performClick();
		// The test waits because the flag only flips once the server's reply has been handled on
		// the looper.
		Launcher.await(() -> !Game.SuspendHyperDrive && GameViewTest.logged(a, "HyperDrive ON"));
		hyperDrive.performClick();
		Launcher.await(() -> Game.SuspendHyperDrive && GameViewTest.logged(a, "HyperDrive OFF"));
	}

	@Test
	public void allianceListCorpHqGarrisonAndDefensiveExit() throws Exception
	{
		GameActivity a = Launcher.play("Warden1");
		a.findViewById(R.id.tab_alliance).performClick();
		Launcher.idle();
		View alliance = ((ViewGroup) a.findViewById(R.id.alliancelist)).getChildAt(0);
		// Joining four fields with " | " checks them in one assert, and a failure shows all four.
		assertEquals("Vanguard's Alliance | Sector 40 / 41 | Ship Sales PUBLIC | Vanguard (II) 40 / 41", String.join(" | ", ShipDialogTest.text(alliance, R.id.title),
				ShipDialogTest.text(alliance, R.id.planetlocation), ShipDialogTest.text(alliance, R.id.factorypublic), ShipDialogTest.text(alliance, R.id.garrison_0)));
		// Another alliance becomes known, then drops out of the list again: its row goes with it.
		ViewGroup list = a.findViewById(R.id.alliancelist);
		// Looking up alliance 2 makes it known to State, and the idle pass lets the list add its
		// row at index 1.
		ClientAlliance other = Game.State.getAlliance((short) 2);
		Launcher.idle();
		assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
		Game.State.getAlliances().remove(other);
		Launcher.idle();
		// The row is hidden as GONE rather than removed, so index 1 still exists.
		assertEquals(View.GONE, list.getChildAt(1).getVisibility());

		// The garrison row and Game.State.getGarrison() are only present after the Corp HQ jump.
		corpJump(a);
		Garrison garrison = Game.State.getGarrison();
		ShipDialogTest.row(a, R.id.enemylist, GarrisonListItem.class).performClick();
		View dialog = a.Dialogs.Garrison.Layout, picker = a.findViewById(R.id.selectitemdialog);
		dialog.findViewById(R.id.bankbutton).performClick();
		Launcher.idle();
		dialog.findViewById(R.id.button_add).performClick();
		assertEquals("Add Item to Garrison", ShipDialogTest.text(picker, R.id.title));
		ShipDialogTest.pick(picker, 0, R.id.button_select);
		// Picker row 0 is the ship's first inventory item, and that item is what the move request
		// carries.
		assertEquals(Game.getMyShip().Inventory.get(0), ((RequestItemMoveToGarrison) PopupTest.received(RequestItemMoveToGarrison.class)).Item);
		ShipDialogTest.pick(dialog.findViewById(R.id.banklayout), 1, R.id.button_remove);
		assertEquals(garrison.Inventory.get(1), ((RequestItemRemoveFromGarrison) PopupTest.received(RequestItemRemoveFromGarrison.class)).Item);

		dialog.findViewById(R.id.researchbutton).performClick();
		Launcher.idle();
		// The gas button sends its request at once, while the BlackDollars button first opens a
		// number entry.
		dialog.findViewById(R.id.develop_gas).performClick();
		RequestDevelopResources develop = (RequestDevelopResources) PopupTest.received(RequestDevelopResources.class);
		assertEquals("16 1", develop.TargetID + " " + develop.ResourceClass);
		dialog.findViewById(R.id.develop_blackdollars).performClick();
		// The 3 typed here comes back as the request's BlackDollars amount.
		TradeChatTest.enter(a.findViewById(R.id.numberentrydialog), "3");
		RequestDevelopBlackDollars bds = (RequestDevelopBlackDollars) PopupTest.received(RequestDevelopBlackDollars.class);
		assertEquals("16 3", bds.TargetID + " " + bds.BlackDollars);

		// The alliance's Ice World builds Cruisers but not Battleships.
		ShipDialogTest.row(a, R.id.enemylist, PlanetListItem.class).performClick();
		View planet = a.Dialogs.Planet.Layout;
		planet.findViewById(R.id.factorybutton).performClick();
		Launcher.idle();
		planet.findViewById(R.id.img_battleship).performClick();
		ShipDialogTest.logged(a, "Planet is not advanced enough to build Battleships");
		planet.findViewById(R.id.img_cruiser).performClick();
		assertEquals("Buy Cruiser-Class Ship?", ShipDialogTest.text(a.findViewById(R.id.buydialog), R.id.title));

		// The HUD's Earth jump takes the ship home; back at the garrison, the defensive exit leaves the game.
		a.findViewById(R.id.button_earthjump).performLongClick();
		// MySector is 0-based but the log is 1-based, as touch(40, 39) plotting "41 / 40" shows,
		// so Y 39 is the logged 40.
		Launcher.await(() -> Game.MySector.Y == 39 && GameViewTest.logged(a, "Arrived in Sector 40 / 40"));
		corpJump(a);
		a.openOptionsMenu();
		a.Dialogs.Settings.Layout.findViewById(R.id.exit_defend).performClick();
		LeaveAndLootTest.disconnected(a, true);
	}

	/** The ship dialog's Corp HQ jump, arriving at the garrison south of Earth. */
	private static void corpJump(GameActivity a) throws Exception
	{
		// Clearing Received means any RequestEarthJump found next comes from this jump, not from
		// the earlier HUD jump, whose CorpHQ is false.
		StandInServer.Received.clear();
		ShipDialogTest.tab(a, PopupTest.row(a, ShipListItem.class), R.id.actionsbutton).findViewById(R.id.button_corpjump).performClick();
		assertTrue(((RequestEarthJump) PopupTest.received(RequestEarthJump.class)).CorpHQ);
		// The garrison sector is Y 40, one below Earth's 39, and the wait ends once its enemy list
		// holds two rows.
		Launcher.await(() -> Game.MySector.Y == 40 && Game.State.getGarrison() != null && ((ViewGroup) a.findViewById(R.id.enemylist)).getChildCount() == 2);
	}
}
