/*
 * Robolectric tests of the shared popups (text entry, number entry, buy, and accept/decline), each
 * reached through a game screen: the jump dialog's new waypoint, the star port's buy tab and
 * jettisoning from the ship row. Results are checked by what is saved in memory and in the jumps
 * file, or by the commands in StandInServer.Received. The static helpers row and received are also
 * used by other test classes.
 */
package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.ByteBuffer;

import mitetor.library.Command;
import mitetor.library.RequestItemBuy;
import mitetor.library.RequestItemJettison;
import mitetor.library.StarPort;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared popups, each through a caller the game has, checked by what is saved or what the server received. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest
{
	@Test
	public void newWaypointAsksNameThenCoordinates() throws Exception
	{
		GameActivity activity = Launcher.play("Waypoint1");
		activity.findViewById(R.id.jump_time).performClick();
		JumpDialog jump = activity.Dialogs.Jump;
		assertTrue(jump.isVisible());
		jump.Layout.findViewById(R.id.button_newwaypoint).performClick();
		View text = activity.findViewById(R.id.textentrydialog), number = activity.findViewById(R.id.numberentrydialog);
		// The count before the new waypoint is also the index it will take.
		int points = GameSettings.JumpPoints.size();

		enter(text, "Beacon");
		assertEquals(View.GONE, text.getVisibility());
		// A coordinate past 80 is refused: the popup stays and nothing is saved.
		enter(number, "81");
		assertEquals(View.VISIBLE, number.getVisibility());
		// The number popup's title joins the waypoint name and the coordinate it asks for.
		assertEquals("Beacon\nX-Coordinate", ((TextView) number.findViewById(R.id.title)).getText().toString());
		enter(number, "12");
		assertEquals("Beacon\nY-Coordinate", ((TextView) number.findViewById(R.id.title)).getText().toString());
		// Accepting X saves nothing; the waypoint is saved only after Y.
		assertEquals(points, GameSettings.JumpPoints.size());
		enter(number, "7");
		assertEquals(View.GONE, number.getVisibility());

		// Saved 0-based, listed and written to the jumps file.
		JumpPoint saved = GameSettings.JumpPoints.get(points);
		// The 12 and 7 entered are kept as 11 and 6, and are shown 1-based again in the list and
		// by toString.
		assertEquals(11, saved.X);
		assertEquals(6, saved.Y);
		ViewGroup list = jump.Layout.findViewById(R.id.jumplist);
		assertEquals("Beacon (12 / 7)", ((TextView) list.getChildAt(points).findViewById(R.id.button_go)).getText().toString());
		ByteBuffer file = Utility.read(activity, GameSettings.JumpsFile);
		// The jumps file starts with an int count, here one more than before.
		assertEquals(points + 1, file.getInt());
		JumpPoint read = null;
		// Each JumpPoint constructor reads one entry from the buffer, so after points + 1 reads,
		// read holds the last one, the new waypoint.
		for (int i = 0; i <= points; i++) read = new JumpPoint(file);
		assertEquals("Beacon (12 / 7)", read.toString());
	}

	@Test
	public void starPortItemBoughtForCredits() throws Exception
	{
		GameActivity activity = Launcher.play("Porter1");
		row(activity, StarPortListItem.class).performClick();
		// Running the looper lets the buy tab fill its item list before the second item is tapped.
		Launcher.idle();
		View buyTab = activity.findViewById(R.id.storebuylayout);
		((ViewGroup) buyTab.findViewById(R.id.itemlist)).getChildAt(1).performClick();
		Launcher.idle();
		buyTab.findViewById(R.id.button_buy).performClick();

		// The star port is looked up as entity 10, the same TargetID the request must name.
		StarPort port = (StarPort) Game.State.getEntity((short) 10);
		View popup = activity.findViewById(R.id.buydialog);
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals(port.Inventory.get(1).getName(), ((TextView) popup.findViewById(R.id.title)).getText().toString());
		popup.findViewById(R.id.button_buy_credits).performClick();
		assertEquals(View.GONE, popup.getVisibility());
		RequestItemBuy buy = (RequestItemBuy) received(RequestItemBuy.class);
		assertEquals(10, buy.TargetID);
		// Buying with Credits sends BlackDollars false.
		assertEquals(false, buy.BlackDollars);
		assertEquals(port.Inventory.get(1), buy.Item);
	}

	@Test
	public void jettisonAsksFirstAndClosingDeclines() throws Exception
	{
		GameActivity activity = Launcher.play("Dropper1");
		View ship = row(activity, ShipListItem.class);
		View popup = activity.findViewById(R.id.acceptdeclinedialog);
		String name = Game.getMyShip().Inventory.get(0).getName();

		// Closed with the X: the popup declines, and a jettison has no decline command, so nothing is sent.
		jettison(activity, ship);
		assertEquals("Really drop [" + name + "]?", ((TextView) popup.findViewById(R.id.title)).getText().toString());
		Launcher.idle();
		assertEquals(View.VISIBLE, activity.Dialogs.ButtonClose.getVisibility());
		activity.Dialogs.ButtonClose.performClick();
		assertEquals(View.GONE, popup.getVisibility());
		// Closing with the X leaves no pending accept/decline.
		assertNull(activity.Dialogs.LastAcceptDecline);

		// Accepted: the jettison is sent, and it is the only one the server got.
		jettison(activity, ship);
		popup.findViewById(R.id.button_accept).performClick();
		assertEquals(View.GONE, popup.getVisibility());
		assertEquals(Game.getMyShip().Inventory.get(0), ((RequestItemJettison) received(RequestItemJettison.class)).Item);
		// A count of one shows the first, declined round sent nothing.
		assertEquals(1, StandInServer.Received.stream().filter(command -> command instanceof RequestItemJettison).count());
	}

	/**
	 * Opens the ship dialog from the row, runs the looper, presses Jettison in the inventory and
	 * checks that the accept/decline popup is shown.
	 */
	private static void jettison(GameActivity activity, View shipRow)
	{
		shipRow.performClick();
		Launcher.idle();
		activity.findViewById(R.id.inventorylayout).findViewById(R.id.button_jettison_item).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.acceptdeclinedialog).getVisibility());
	}

	/**
	 * Fills the popup's input field and presses its submit button.
	 */
	private static void enter(View popup, String text)
	{
		((TextView) popup.findViewById(R.id.input)).setText(text);
		popup.findViewById(R.id.button_submit).performClick();
	}

	/** The friend list row bound to an entity of the given kind (the own ship for ships). */
	static View row(GameActivity activity, Class<? extends ListItem> kind)
	{
		// Rows are matched by the type of their tag; the first match is returned, and if none
		// matches, the test fails with the class's simple name.
		ViewGroup list = activity.findViewById(R.id.friendlist);
		for (int i = 0; i < list.getChildCount(); i++)
			if (kind.isInstance(list.getChildAt(i).getTag())) return list.getChildAt(i);
		throw new AssertionError(kind.getSimpleName());
	}

	/** The last command of the given kind the stand-in server received in this test, waiting for it. */
	static Command received(Class<? extends Command> kind) throws Exception
	{
		Launcher.await(() -> StandInServer.Received.stream().anyMatch(kind::isInstance));
		// Reducing to the second of each pair yields the latest matching command when several have
		// arrived.
		return StandInServer.Received.stream().filter(kind::isInstance).reduce((a, b) -> b).get();
	}
}
