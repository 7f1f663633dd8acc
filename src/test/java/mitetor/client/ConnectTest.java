package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mitetor.library.RequestCreateProfile;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Connecting, creating an account and logging in through the main menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest
{
	@Test
	public void createAccountThenLogIn() throws Exception
	{
		StandInServer.start();
		StandInServer.Received.clear(); // other tests may have created accounts before this one
		ActivityController<GameActivity> controller = Launcher.launch();
		GameActivity activity = controller.get();
		Launcher.leaveSplash(activity);

		// Short and mismatched passwords are refused on the spot; nothing goes to the server.
		activity.findViewById(R.id.button_newaccount).performClick();
		View panel = activity.findViewById(R.id.newaccountdialog);
		submit(panel, new int[] { R.id.newaccountname, R.id.newaccountpassword1, R.id.newaccountpassword2 }, "Pilot7", "short1", "short1");
		assertEquals("PASSWORD MUST BE 7 OR MORE LENGTH", Launcher.text(activity, R.id.status));
		submit(panel, new int[] { R.id.newaccountpassword1, R.id.newaccountpassword2 }, "longpass1", "longpass2");
		assertEquals("PASSWORDS MUST MATCH", Launcher.text(activity, R.id.status));
		assertFalse(StandInServer.Received.stream().anyMatch(command -> command instanceof RequestCreateProfile));

		submit(panel, new int[] { R.id.newaccountpassword2 }, "longpass1");
		awaitGame(activity);

		// Start the app again and log in: a wrong password first, then the right one.
		controller.pause().stop().destroy();
		Launcher.idle(); // lets the old screen's pending update see CLOSE and stop, as time would on a device
		GameActivity again = Launcher.start();
		Launcher.leaveSplash(again);
		again.findViewById(R.id.button_login).performClick();
		panel = again.findViewById(R.id.logindialog);
		assertEquals("Pilot7", ((TextView) panel.findViewById(R.id.loginname)).getText().toString());
		submit(panel, new int[] { R.id.loginpassword }, "longpass2");
		Launcher.await(() -> Launcher.text(again, R.id.status).contains("Invalid"));
		again.findViewById(R.id.button_login).performClick();
		submit(panel, new int[] { R.id.loginpassword }, "longpass1");
		awaitGame(again);
	}

	private static void submit(View panel, int[] ids, String... texts)
	{
		for (int i = 0; i < ids.length; i++) ((TextView) panel.findViewById(ids[i])).setText(texts[i]);
		panel.findViewById(R.id.button_submit).performClick();
		Launcher.idle();
	}

	/** The game screen: own ship, star port, node and three cargos as friends; NPC, Earth and other ship as others; the arrival logged. */
	private static void awaitGame(GameActivity activity) throws Exception
	{
		Launcher.await(() -> GameActivity.Mode == GameActivity.GAME && Launcher.text(activity, R.id.log0).equals("Arrived in Sector 40 / 40"));
		assertEquals(6, ((LinearLayout) activity.findViewById(R.id.friendlist)).getChildCount());
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.enemylist)).getChildCount());
	}
}
