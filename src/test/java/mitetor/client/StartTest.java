package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Start: the splash, a touch on the map brings the main menu with its status line and version. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void splashThenMainMenu()
	{
		GameActivity activity = Launcher.start();
		Launcher.idle();
		assertEquals(GameActivity.SPLASH, GameActivity.Mode);
		assertEquals(View.GONE, activity.findViewById(R.id.mainmenulayout).getVisibility());
		Launcher.tap(activity);
		Launcher.idle();
		assertEquals(GameActivity.MAIN_MENU, GameActivity.Mode);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mainmenulayout).getVisibility());
		assertTrue(Launcher.text(activity, R.id.version).contains("1.0"));
		assertTrue(Launcher.text(activity, R.id.status).length() > 0);
	}

	@Test
	public void musicPlaysOnPastTheEndOfItsTrack()
	{
		// A one-second track; the activity's start plays it, and a resume after its end still finds it playing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Sound.stopMusic();
		ActivityController<GameActivity> app = Launcher.launch();
		for (int i = 0; i < 10; i++) Launcher.idle();
		app.pause().resume();
		assertTrue(players.get(players.size() - 1).isPlaying());
	}
}
