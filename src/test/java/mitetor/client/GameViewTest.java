package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mitetor.library.RequestEarthJump;
import mitetor.library.RequestMove;
import mitetor.library.RequestRepairBlackDollar;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The star map and the HUD: plotting and flying a course, the jump dialog, the HUD buttons and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest
{
	@Test
	public void courseTappedOnMapIsFlownAndWaypointsPlotOrDelete() throws Exception
	{
		GameActivity activity = Launcher.play("Flyer1");
		// A tap on the east neighbour plots a one-jump course; a tap on a course sector trims it off again.
		touch(activity, 40, 39);
		Launcher.await(() -> Launcher.text(activity, R.id.action_status).contains("1 Jump to 41 / 40"));
		touch(activity, 40, 39);
		assertTrue(Game.Course.isEmpty());
		touch(activity, 40, 39);
		Launcher.await(() -> Game.Course.size() == 1);
		// Nothing is sent until the jump timer is tapped; then the server moves the ship east.
		assertFalse(StandInServer.Received.stream().anyMatch(command -> command instanceof RequestMove));
		activity.findViewById(R.id.jump_time).performClick();
		assertEquals(3, ((RequestMove) PopupTest.received(RequestMove.class)).Direction);
		Launcher.await(() -> Launcher.text(activity, R.id.sectorlocation).equals("[ Sector 41 / 40 ]") && logged(activity, "Arrived in Sector 41 / 40"));

		// Save this sector as a waypoint, then Go on Earth plots the way back and closes the dialog.
		JumpDialog jump = activity.Dialogs.Jump;
		activity.findViewById(R.id.jump_time).performLongClick();
		assertTrue(jump.isVisible());
		jump.Layout.findViewById(R.id.button_savewaypoint).performClick();
		View text = activity.findViewById(R.id.textentrydialog);
		((TextView) text.findViewById(R.id.input)).setText("Outpost");
		text.findViewById(R.id.button_submit).performClick();
		ViewGroup list = jump.Layout.findViewById(R.id.jumplist);
		int points = list.getChildCount();
		assertEquals("Outpost (41 / 40)", label(list, points - 1, R.id.button_go));
		assertEquals("Earth (40 / 40)", label(list, 0, R.id.button_go));
		list.getChildAt(0).findViewById(R.id.button_go).performClick();
		assertFalse(jump.isVisible());
		assertTrue(logged(activity, "Plotting course to Sector 40 / 40..."));
		Launcher.await(() -> Launcher.text(activity, R.id.action_status).contains("1 Jump to 40 / 40") && Launcher.text(activity, R.id.jump_status).equals("JUMP"));

		// Going to the sector you are in is refused; Earth cannot be deleted, another waypoint can.
		activity.findViewById(R.id.jump_time).performLongClick();
		list.getChildAt(points - 1).findViewById(R.id.button_go).performClick();
		assertTrue(logged(activity, "You are already in Sector 41 / 40"));
		list.getChildAt(0).findViewById(R.id.button_delete).performClick();
		list.getChildAt(points - 1).findViewById(R.id.button_delete).performClick();
		assertEquals(points - 1, list.getChildCount());
		assertEquals("Earth", GameSettings.JumpPoints.get(0).Name);
		assertFalse(GameSettings.JumpPoints.stream().anyMatch(point -> point.Name.equals("Outpost")));
	}

	@Test
	public void hudRepairAndEarthJump() throws Exception
	{
		GameActivity activity = Launcher.play("Hud1");
		// A BlackDollar repair goes out once; a second tap within its cooldown is refused.
		View repair = activity.findViewById(R.id.button_repair_blackdollars);
		repair.performClick();
		PopupTest.received(RequestRepairBlackDollar.class);
		repair.performClick();
		assertTrue(logged(activity, "BlackDollar Repair is on cooldown..."));
		assertEquals(1, StandInServer.Received.stream().filter(command -> command instanceof RequestRepairBlackDollar).count());

		// A tap on Earth jump only hints; the long press sends it.
		View earth = activity.findViewById(R.id.button_earthjump);
		earth.performClick();
		assertTrue(logged(activity, "Long-Press button to Earth Jump!"));
		assertFalse(StandInServer.Received.stream().anyMatch(command -> command instanceof RequestEarthJump));
		earth.performLongClick();
		assertFalse(((RequestEarthJump) PopupTest.received(RequestEarthJump.class)).CorpHQ);
		assertTrue(logged(activity, "Requesting Earth Jump..."));
	}

	@Test
	public void tabsToggleTheirPanelsAndXClosesDialogs() throws Exception
	{
		GameActivity activity = Launcher.play("Tabs1");
		DialogManager d = activity.Dialogs;
		int[] tabs = { R.id.tab_chat, R.id.tab_ah, R.id.tab_alliance, R.id.tab_blackdollars };
		GameDialog[] panels = { d.Chat, d.AuctionHouse, d.Alliance, d.Purchase };
		// Each tab opens its panel alone, and the X stays hidden over these panels.
		for (int tab = 0; tab < tabs.length; tab++) {
			activity.findViewById(tabs[tab]).performClick();
			Launcher.idle();
			for (int panel = 0; panel < panels.length; panel++) assertEquals(tab == panel, panels[panel].isVisible());
			assertEquals(View.GONE, d.ButtonClose.getVisibility());
		}
		activity.findViewById(R.id.tab_blackdollars).performClick();
		assertFalse(d.Purchase.isVisible());

		// The jump dialog (long press on the jump timer) shows the X, which closes it.
		activity.findViewById(R.id.tab_chat).performClick();
		activity.findViewById(R.id.jump_time).performLongClick();
		assertTrue(d.Jump.isVisible());
		assertFalse(d.Chat.isVisible());
		Launcher.idle();
		assertEquals(View.VISIBLE, d.ButtonClose.getVisibility());
		d.ButtonClose.performClick();
		assertFalse(d.Jump.isVisible());
		assertFalse(d.isDialogVisible());
	}

	@Test
	public void renderLoopEndsWhenItsSurfaceGoesDuringAFrame() throws Exception
	{
		// The surface is torn down (recycle) while a frame runs, and that frame then fails: the loop ends, it does not reload.
		Context context = RuntimeEnvironment.getApplication();
		BasicGameThread thread = new BasicGameThread(new SurfaceView(context).getHolder(), context.getResources())
		{
			protected void onInit() { }
			protected void onUpdate(float elapsedtime) { recycle(); }
			protected void onDraw(Canvas c) { throw new IllegalStateException("no surface"); }
			protected void onRecycle() { }
		};
		thread.init(100, 100);
		thread.start();
		thread.join(3000);
		assertFalse(thread.isAlive());
	}

	/** A short tap on the map at the centre of sector (x, y), 0-based; the map is not panned in these tests. */
	static void touch(GameActivity activity, int x, int y)
	{
		View map = surface(activity.getWindow().getDecorView());
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * 80 - 20, y * 80 - 20, 0));
	}

	private static View surface(View view)
	{
		if (view instanceof GameSurfaceView) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = surface(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	private static String label(ViewGroup list, int row, int id)
	{
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Whether one of the five event log lines shows the text, after letting the screen take queued events. */
	static boolean logged(GameActivity activity, String text)
	{
		Launcher.idle();
		for (int id : new int[] { R.id.log0, R.id.log1, R.id.log2, R.id.log3, R.id.log4 })
			if (Launcher.text(activity, id).equals(text)) return true;
		return false;
	}
}
