package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import mitetor.library.Command;
import mitetor.library.RequestAttack;
import mitetor.library.RequestHarvest;
import mitetor.library.RequestRepairStarPort;
import mitetor.library.RequestRepairTarget;
import mitetor.library.Ship;
import mitetor.library.StringUtility;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The friend and enemy lists: opening dialogs, attacking, repairing and harvesting from their rows. */
@RunWith(RobolectricTestRunner.class)
public class EntityListTest
{
	@Test
	public void attackFromEnemyList() throws Exception
	{
		GameActivity activity = Launcher.play("Gunner1");
		DialogManager d = activity.Dialogs;
		// Taps open the other ship's and Earth's dialogs; Earth cannot be attacked.
		row(activity, 14).performClick();
		assertTrue(d.Ship.isVisible());
		row(activity, 0).performClick();
		assertTrue(d.Planet.isVisible() && !d.Ship.isVisible());
		row(activity, 0).performLongClick();
		Launcher.await(() -> GameViewTest.logged(activity, "Why would you want to do that?! Monster!"));
		assertEquals(Short.MIN_VALUE, Game.AttackTargetID);

		// A long press attacks the PvP-flagged ship: the server's hit lowers the hull its row shows.
		int hull = ((Ship) Game.State.getEntity((short) 14)).Hull;
		row(activity, 14).performLongClick();
		Launcher.await(() -> attacks(14) == 1 && hull(activity, 14).equals(StringUtility.getCommas(hull - 25)));
		assertEquals(View.VISIBLE, row(activity, 14).findViewById(R.id.attackimage).getVisibility());
		// Tapping the target stops the attack (and opens no dialog).
		row(activity, 14).performClick();
		Launcher.idle();
		assertEquals(View.GONE, row(activity, 14).findViewById(R.id.attackimage).getVisibility());
		assertFalse(d.Ship.isVisible());

		// A long press on the NPC attacks and follows it once the cooldown is over; another stops both.
		row(activity, 13).performLongClick();
		Launcher.await(() -> attacks(13) == 1 && Launcher.text(activity, R.id.action_status).startsWith("Following "));
		assertTrue(Launcher.text(activity, R.id.action_status).contains("\nAttacking "));
		row(activity, 13).performLongClick();
		Launcher.await(() -> Launcher.text(activity, R.id.action_status).isEmpty() && GameViewTest.logged(activity, "Stopped Following"));
		assertEquals(1, attacks(14));
	}

	@Test
	public void repairAndHarvestFromFriendList() throws Exception
	{
		GameActivity activity = Launcher.play("Mender1");
		// The own ship starts damaged with Metals, so a long press on its row repairs it.
		row(activity, Game.MyShipID).performLongClick();
		assertEquals(Game.MyShipID, ((RequestRepairTarget) PopupTest.received(RequestRepairTarget.class)).TargetID);

		// Star port repair, then its cooldown refuses a second one.
		row(activity, 10).performLongClick();
		PopupTest.received(RequestRepairStarPort.class);
		row(activity, 10).performLongClick();
		assertTrue(GameViewTest.logged(activity, "StarPort Repair is on cooldown..."));
		assertEquals(1, count(RequestRepairStarPort.class));

		// Harvest the node, then the harvester's cooldown refuses another.
		row(activity, 12).performClick();
		assertEquals(12, ((RequestHarvest) PopupTest.received(RequestHarvest.class)).TargetID);
		row(activity, 12).performLongClick();
		assertTrue(GameViewTest.logged(activity, "Harvester is on cooldown!"));
		assertEquals(1, count(RequestHarvest.class));
	}

	/** The row, in either list, that shows the entity. */
	static View row(GameActivity activity, int id)
	{
		for (int list : new int[] { R.id.friendlist, R.id.enemylist }) {
			ViewGroup rows = activity.findViewById(list);
			for (int i = 0; i < rows.getChildCount(); i++)
				if (((ListItem) rows.getChildAt(i).getTag()).EntityID == id) return rows.getChildAt(i);
		}
		throw new AssertionError("no row for " + id);
	}

	private static String hull(GameActivity activity, int id)
	{
		return ((android.widget.TextView) row(activity, id).findViewById(R.id.hull)).getText().toString();
	}

	private static long attacks(int target)
	{
		return StandInServer.Received.stream().filter(command -> command instanceof RequestAttack && ((RequestAttack) command).TargetID == target).count();
	}

	private static long count(Class<? extends Command> kind)
	{
		return StandInServer.Received.stream().filter(kind::isInstance).count();
	}
}
