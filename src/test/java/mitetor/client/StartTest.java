package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
