package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import mitetor.library.Alive;
import mitetor.library.ChatMessage;
import mitetor.library.Disconnect;
import mitetor.library.RequestLoot;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Leaving the game (pause, main-menu Exit, settings exits), cancelling the menu panels, the help text and looting cargo. */
@RunWith(RobolectricTestRunner.class)
public class LeaveAndLootTest
{
	@Test
	public void pauseSavesSettingsAndDisconnects() throws Exception
	{
		StandInServer.start();
		ActivityController<GameActivity> controller = Launcher.launch();
		GameActivity a = controller.get();
		Launcher.leaveSplash(a);
		Launcher.newAccount(a, "Leaver1");
		// The friend is only in memory, so it can return from the reload at 44-45 only if the
		// pause wrote the settings file.
		GameSettings.Friend.add("UNSAVED");
		try {
			// Clearing here lets disconnected judge only what was sent from the pause on.
			StandInServer.Received.clear();
			controller.pause();
			disconnected(a, false);
			GameSettings.Friend.clear();
			GameSettings.init(a);
			assertTrue(GameSettings.Friend.contains("UNSAVED"));
		} finally {
			// Removing the friend and saving again keeps the test entry out of the options file
			// that later tests read.
			GameSettings.Friend.remove("UNSAVED");
			GameSettings.save();
		}
	}

	@Test
	public void menuPanelsCancelThenExit() throws Exception
	{
		StandInServer.start();
		GameActivity a = Launcher.start();
		Launcher.leaveSplash(a);
		StandInServer.Received.clear();
		// Each pair is a main-menu button and the panel it opens; both panels must show when
		// opened and hide after their own Cancel.
		for (int[] ids : new int[][] { { R.id.button_login, R.id.logindialog }, { R.id.button_newaccount, R.id.newaccountdialog } }) {
			a.findViewById(ids[0]).performClick();
			View panel = a.findViewById(ids[1]);
			assertEquals(View.VISIBLE, panel.getVisibility());
			panel.findViewById(R.id.button_cancel).performClick();
			assertNotEquals(View.VISIBLE, panel.getVisibility());
		}
		a.findViewById(R.id.button_exit).performClick();
		disconnected(a, false);
		// Cancelling the panels must send nothing of its own, so the only commands allowed are the
		// Disconnect and Alive commands.
		assertTrue(StandInServer.Received.stream().allMatch(c -> c instanceof Disconnect || c instanceof Alive));
	}

	@Test
	public void settingsDefensiveExitRefusedStealthExitLeaves() throws Exception
	{
		GameActivity a = Launcher.play("Stealth1");
		a.openOptionsMenu();
		View settings = a.Dialogs.Settings.Layout;
		StandInServer.Received.clear();
		// No garrison in the stand-in sector, so the defensive exit is refused and the game goes on.
		settings.findViewById(R.id.exit_defend).performClick();
		ShipDialogTest.logged(a, "Defensive Exit only available at a friendly Garrison");
		// After the refused exit, the mode stays GAME and no Disconnect has been sent.
		assertEquals(GameActivity.GAME, GameActivity.Mode);
		assertFalse(StandInServer.Received.stream().anyMatch(c -> c instanceof Disconnect));
		// The stealth exit leaves, with Defend false.
		settings.findViewById(R.id.exit_stealth).performClick();
		disconnected(a, false);
	}

	@Test
	public void helpShowsServerTextAndCargoIsLooted() throws Exception
	{
		GameActivity a = Launcher.play("Looter1");
		a.findViewById(R.id.tab_chat).performClick();
		TradeChatTest.say(a.Dialogs.Chat.Layout, ":help");
		assertTrue(a.Dialogs.Help.isVisible() && !a.Dialogs.Chat.isVisible());
		// readAllLines drops line endings, so each line, the last included, gets a CRLF to match
		// the help view's text.
		String help = String.join("\r\n", Files.readAllLines(Paths.get("stubs/mitetor/server/files/newhelp.txt"))) + "\r\n";
		assertEquals(help, Launcher.text(a, R.id.helptext));

		// Money, item and resource cargo: each row asks for its loot, the ship having room for the item and the Organics.
		for (Class<? extends ListItem> kind : List.of(CargoMoneyListItem.class, CargoItemListItem.class, CargoResourceListItem.class)) PopupTest.row(a, kind).performClick();
		// List equality checks order and count, so the requests must name targets 15, 18 and 19 in
		// click order; a duplicate or missing request keeps the wait going.
		Launcher.await(() -> StandInServer.Received.stream().filter(c -> c instanceof RequestLoot).map(c -> (int) ((RequestLoot) c).TargetID).collect(Collectors.toList()).equals(List.of(15, 18, 19)));
		assertFalse(StandInServer.Received.stream().anyMatch(c -> c instanceof ChatMessage));
	}

	/** The app closed itself and the server got a Disconnect with this Defend flag (and no other). */
	static void disconnected(GameActivity a, boolean defend) throws Exception
	{
		// The wait needs only one Disconnect; the next line then requires every Disconnect to
		// carry the expected flag.
		Launcher.await(() -> StandInServer.Received.stream().anyMatch(c -> c instanceof Disconnect));
		assertTrue(StandInServer.Received.stream().allMatch(c -> !(c instanceof Disconnect) || ((Disconnect) c).Defend == defend));
		assertEquals(GameActivity.CLOSE, GameActivity.Mode);
		assertTrue(a.isFinishing());
	}
}
