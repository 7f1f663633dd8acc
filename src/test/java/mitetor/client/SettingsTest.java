package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import mitetor.library.ChatMessage;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings panel: its keys, its toggles as saved in the options file, and the chat filters. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	@Test
	public void keysToggleThePanelAndChoicesAreSaved() throws Exception
	{
		GameActivity a = Launcher.play("Settler1");
		SettingsDialog settings = a.Dialogs.Settings;
		// Back opens it when nothing is open and closes it again; Menu toggles it; Back closes another dialog first.
		key(a, KeyEvent.KEYCODE_BACK);
		assertTrue(settings.isVisible());
		key(a, KeyEvent.KEYCODE_BACK);
		assertFalse(settings.isVisible());
		a.openOptionsMenu(); // what the Menu key leads to; Robolectric does not route that key to the panel
		assertTrue(settings.isVisible());
		a.openOptionsMenu();
		assertFalse(settings.isVisible());
		a.findViewById(R.id.tab_chat).performClick();
		key(a, KeyEvent.KEYCODE_BACK);
		assertFalse(a.Dialogs.Chat.isVisible() || settings.isVisible());

		key(a, KeyEvent.KEYCODE_BACK);
		Sound.setMUSIC((byte) 3);
		Sound.setSOUND((byte) 1);
		GameSurfaceView.BackgroundImg = 9;
		try {
			String shown = "";
			for (int id : new int[] { R.id.button_music, R.id.button_sound, R.id.button_visuals, R.id.button_background, R.id.button_invites, R.id.button_trades }) {
				settings.Layout.findViewById(id).performClick();
				shown += ShipDialogTest.text(settings.Layout, id) + ", ";
			}
			assertEquals("Music: MID, Sound: OFF, Visuals: OFF, Background: OFF, See Invites: OFF, See Trades: OFF, ", shown);

			// Read back from the options file.
			Sound.setMUSIC((byte) 3);
			Sound.setSOUND((byte) 3);
			GameSettings.Visuals = GameSettings.Invites = GameSettings.Trades = true;
			GameSurfaceView.BackgroundImg = 0;
			GameSettings.init(a);
			assertEquals("2 0 false 10 false false", Sound.getMUSIC() + " " + Sound.getSOUND() + " " + GameSettings.Visuals + " "
					+ GameSurfaceView.BackgroundImg + " " + GameSettings.Invites + " " + GameSettings.Trades);
		} finally {
			Sound.setMUSIC((byte) 3);
			Sound.setSOUND((byte) 3);
			GameSettings.Visuals = GameSettings.Invites = GameSettings.Trades = true;
			GameSurfaceView.BackgroundImg = 2;
			GameSettings.save();
		}
	}

	@Test
	public void profanityLevelsAndChannelFilters() throws Exception
	{
		GameActivity a = Launcher.play("Filter1");
		Launcher.await(() -> ProfanityFilter.HiWords != null);
		View chat = a.Dialogs.Chat.Layout;
		TextView output = chat.findViewById(R.id.output);
		View filter = a.Dialogs.Filter.Layout;
		try {
			// HI blocks the word from the HI list.
			a.findViewById(R.id.tab_chat).performClick();
			chat.findViewById(R.id.chat_general).performClick();
			TradeChatTest.say(chat, "what a blast");
			Launcher.await(() -> output.getText().toString().contains("Filter1: [BLOCKED FOR POTENTIAL PROFANITY]"));

			// Settings -> Chat Filters: LO lets it through; General OFF stops sending on General.
			a.openOptionsMenu();
			a.Dialogs.Settings.Layout.findViewById(R.id.button_chatfilter).performClick();
			filter.findViewById(R.id.button_7).performClick();
			filter.findViewById(R.id.button_0).performClick();
			Launcher.idle();
			assertEquals("General: OFF Profanity Filter: LO", ShipDialogTest.text(filter, R.id.button_0) + " " + ShipDialogTest.text(filter, R.id.button_7));
			a.findViewById(R.id.tab_chat).performClick();
			TradeChatTest.say(chat, "second blast");
			Launcher.await(() -> output.getText().toString().contains("Request Failed - Settings -> Chat Filters -> General is OFF"));
			GameSettings.General = true;
			GameSettings.init(a);
			assertEquals("false 1", GameSettings.General + " " + ProfanityFilter.FilterLevel);
			GameSettings.General = true; // back on; at LO the same word now shows
			TradeChatTest.say(chat, "third blast");
			Launcher.await(() -> output.getText().toString().contains("Filter1: third blast"));
			assertEquals(2, StandInServer.Received.stream().filter(c -> c instanceof ChatMessage).count());
		} finally {
			GameSettings.General = true;
			ProfanityFilter.FilterLevel = 2;
			GameSettings.save();
		}
	}

	private static void key(GameActivity a, int code)
	{
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		Launcher.idle();
	}
}
