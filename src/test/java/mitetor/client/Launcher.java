package mitetor.client;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The host's part of a run: starts GameActivity under Robolectric, keeps its looper going and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	private static final int[] LOGS = { R.id.log4, R.id.log3, R.id.log2, R.id.log1, R.id.log0 };

	@Test
	public void run() throws Exception
	{
		GameActivity activity = start();
		String[] last = new String[8];
		// Robolectric's clock moves only with the looper, so each pass gives it 200 ms and sleeps about as long.
		for (int pass = 0; pass < Integer.getInteger("mitetor.seconds", 60) * 5; pass++) {
			idle();
			String[] now = { "Mode " + GameActivity.Mode, text(activity, R.id.status), text(activity, R.id.motd), null, null, null, null, null };
			for (int i = 0; i < LOGS.length; i++) now[3 + i] = text(activity, LOGS[i]);
			for (int i = 0; i < 3; i++) if (!now[i].equals(last[i])) System.out.println(new String[] { "[mode] ", "[status] ", "[motd] " }[i] + now[i]);
			// Lines move up one slot per event (the oldest slot may stay), so the new lines are those past the overlap.
			int shift = 0;
			while (shift < 4 && !Arrays.equals(Arrays.copyOfRange(now, 4, 8 - shift), Arrays.copyOfRange(last, 4 + shift, 8))) shift++;
			for (int i = last[0] == null ? 3 : 8 - shift; i < 8; i++) if (!now[i].isEmpty()) System.out.println("[log] " + now[i]);
			last = now;
			if (pass == 5) {
				// -Dmitetor.account=NAME creates that account and enters the game; otherwise the run stays at the main menu.
				String account = System.getProperty("mitetor.account");
				if (account == null) tap(activity);
				else {
					leaveSplash(activity);
					newAccount(activity, account);
				}
			}
			Thread.sleep(150);
		}
	}

	static GameActivity start()
	{
		return launch().get();
	}

	/** Sets the ANDROID_ID a device would have (the login requests carry it), then creates and resumes GameActivity. */
	static ActivityController<GameActivity> launch()
	{
		android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "standin0device");
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	/** Starts the stand-in server and the app, leaves the splash and enters the game with a new account. */
	static GameActivity play(String name) throws Exception
	{
		StandInServer.start();
		StandInServer.Received.clear();
		GameActivity activity = start();
		leaveSplash(activity);
		newAccount(activity, name);
		return activity;
	}

	static void leaveSplash(GameActivity activity) throws Exception
	{
		tap(activity);
		await(() -> Game.Network.IV != null && Game.Network.isConnected());
	}

	/** From the main menu: creates the account and waits until its ship and the start sector are listed. */
	static void newAccount(GameActivity activity, String name) throws Exception
	{
		activity.findViewById(R.id.button_newaccount).performClick();
		View panel = activity.findViewById(R.id.newaccountdialog);
		((TextView) panel.findViewById(R.id.newaccountname)).setText(name);
		((TextView) panel.findViewById(R.id.newaccountpassword1)).setText("longpass1");
		((TextView) panel.findViewById(R.id.newaccountpassword2)).setText("longpass1");
		panel.findViewById(R.id.button_submit).performClick();
		await(() -> GameActivity.Mode == GameActivity.GAME && Game.getMyPlayer() != null && name.equals(Game.getMyPlayer().Name) && Game.MySector != null
				&& ((ViewGroup) activity.findViewById(R.id.friendlist)).getChildCount() == 6);
	}

	/** Runs the looper until done holds, for at most about 30 seconds. */
	static void await(BooleanSupplier done) throws Exception
	{
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	static void idle()
	{
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	static String text(GameActivity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Touches the star map, as a user leaves the splash. */
	static void tap(GameActivity activity)
	{
		find(activity.getWindow().getDecorView()).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	private static View find(View view)
	{
		if (view instanceof GameSurfaceView) return view;
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}
}
