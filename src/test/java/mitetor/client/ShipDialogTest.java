package mitetor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mitetor.library.ChatMessage;
import mitetor.library.RequestEarthJump;
import mitetor.library.RequestItemEquip;
import mitetor.library.RequestItemMoveToBank;
import mitetor.library.RequestItemRemoveFromBank;
import mitetor.library.RequestItemUnequip;
import mitetor.library.RequestResourceJettison;
import mitetor.library.RequestResourceTransfer;
import mitetor.library.RequestTrade;
import mitetor.library.Ship;
import mitetor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ship dialog's own-ship and target actions, checked by what the server received. */
@RunWith(RobolectricTestRunner.class)
public class ShipDialogTest
{
	@Test
	public void ownShipJumpsJettisonsBanksAndEquips() throws Exception
	{
		GameActivity a = Launcher.play("Captain1");
		Ship ship = Game.getMyShip();
		View dialog = tab(a, PopupTest.row(a, ShipListItem.class), R.id.actionsbutton);

		// At Earth the Earth jump is refused and nothing is sent.
		dialog.findViewById(R.id.button_earthjump).performClick();
		logged(a, "You are already at Earth!");

		// Amounts are clamped to the 20 Gas aboard; Clear zeroes them; Accept sends what is set.
		dialog.findViewById(R.id.button_jettison_resources).performClick();
		View rt = a.findViewById(R.id.resourcetransactiondialog);
		rt.findViewById(R.id.gas_tup).performClick();
		rt.findViewById(R.id.organic_up).performClick();
		Launcher.idle();
		assertEquals("20 0 ", text(rt, R.id.gas_transfer) + " " + text(rt, R.id.gas_ship) + " " + text(rt, R.id.organic_transfer));
		rt.findViewById(R.id.button_clear).performClick();
		rt.findViewById(R.id.gas_dup).performClick();
		rt.findViewById(R.id.gas_up).performClick();
		Launcher.idle();
		rt.findViewById(R.id.button_accept).performClick();
		assertEquals(View.GONE, rt.getVisibility());
		RequestResourceJettison jettison = (RequestResourceJettison) PopupTest.received(RequestResourceJettison.class);
		assertEquals("11 0", jettison.Gas + " " + jettison.Organics);

		// Inventory: the selected item goes to the bank; the bank picker takes the chosen item out.
		dialog = tab(a, PopupTest.row(a, ShipListItem.class), R.id.inventorybutton);
		dialog.findViewById(R.id.button_to_bank).performClick();
		assertEquals(ship.Inventory.get(0), ((RequestItemMoveToBank) PopupTest.received(RequestItemMoveToBank.class)).Item);
		dialog.findViewById(R.id.button_from_bank).performClick();
		View picker = a.findViewById(R.id.selectitemdialog);
		assertEquals("Captain1's Bank", text(picker, R.id.title));
		pick(picker, 1, R.id.button_select);
		assertEquals(Game.Bank.get(1), ((RequestItemRemoveFromBank) PopupTest.received(RequestItemRemoveFromBank.class)).Item);

		// Equipment: the empty armor slot offers the armor in the inventory; the weapon slot offers Unequip.
		dialog = tab(a, PopupTest.row(a, ShipListItem.class), R.id.equipmentbutton);
		dialog.findViewById(R.id.image_armor).performClick();
		assertEquals("Equip an Armor Item", text(picker, R.id.title));
		pick(picker, 0, R.id.button_select);
		assertEquals(ship.Inventory.get(1), ((RequestItemEquip) PopupTest.received(RequestItemEquip.class)).Item);
		dialog.findViewById(R.id.image_weapon).performClick();
		dialog.findViewById(R.id.popupequipmentdialog).findViewById(R.id.button_unequip).performClick();
		assertEquals(ship.Weapon, ((RequestItemUnequip) PopupTest.received(RequestItemUnequip.class)).Item);

		// Away from Earth (flown east along a saved waypoint's course) the Earth jump is sent.
		GameSettings.JumpPoints.add(new JumpPoint("East", (byte) 40, (byte) 39));
		try {
			a.findViewById(R.id.jump_time).performLongClick();
			ViewGroup points = a.Dialogs.Jump.Layout.findViewById(R.id.jumplist);
			points.getChildAt(GameSettings.JumpPoints.size() - 1).findViewById(R.id.button_go).performClick();
			Launcher.await(() -> !Game.Course.isEmpty());
			a.findViewById(R.id.jump_time).performClick();
			Launcher.await(() -> Game.MySector.X == 40);
		} finally {
			GameSettings.JumpPoints.remove(GameSettings.JumpPoints.size() - 1);
		}
		dialog = tab(a, PopupTest.row(a, ShipListItem.class), R.id.actionsbutton);
		dialog.findViewById(R.id.button_earthjump).performClick();
		assertFalse(((RequestEarthJump) PopupTest.received(RequestEarthJump.class)).CorpHQ);
		assertEquals(1, StandInServer.Received.stream().filter(c -> c instanceof RequestEarthJump).count());
		assertFalse(a.Dialogs.Ship.isVisible());
	}

	@Test
	public void otherShipTransferTradeMessage() throws Exception
	{
		GameActivity a = Launcher.play("Trader1");
		View other = row(a, R.id.enemylist, ShipListItem.class);
		View dialog = tab(a, other, R.id.actionsbutton);

		dialog.findViewById(R.id.button_transfer).performClick();
		View rt = a.findViewById(R.id.resourcetransactiondialog);
		rt.findViewById(R.id.gas_dup).performClick();
		Launcher.idle();
		rt.findViewById(R.id.button_accept).performClick();
		RequestResourceTransfer transfer = (RequestResourceTransfer) PopupTest.received(RequestResourceTransfer.class);
		assertEquals("14 10", transfer.ShipID + " " + transfer.Gas);

		// Trade: my side offers 100 Credits; Accept sends the opening offer.
		tab(a, other, R.id.actionsbutton).findViewById(R.id.button_trade).performClick();
		View trade = a.findViewById(R.id.tradedialog);
		assertTrue(a.Dialogs.Trade.isVisible());
		trade.findViewById(R.id.credit_playera).performClick();
		View number = a.findViewById(R.id.numberentrydialog);
		assertEquals("Trader1 Gives Credits", text(number, R.id.title));
		((TextView) number.findViewById(R.id.input)).setText("100");
		number.findViewById(R.id.button_submit).performClick();
		trade.findViewById(R.id.button_accept).performClick();
		RequestTrade offer = (RequestTrade) PopupTest.received(RequestTrade.class);
		assertEquals(Game.MyPlayerID + " 900 100", offer.PlayerAID + " " + offer.PlayerBID + " " + offer.PlayerA_Credit);
		logged(a, "Sending initial trade offer...");

		// Message: chat opens prefilled with the owner's name; the private line goes to him.
		tab(a, other, R.id.actionsbutton).findViewById(R.id.button_message).performClick();
		assertTrue(a.Dialogs.Chat.isVisible());
		TextView input = a.Dialogs.Chat.Layout.findViewById(R.id.input);
		assertEquals("/Drifter ", input.getText().toString());
		input.append("hi there");
		a.Dialogs.Chat.Layout.findViewById(R.id.button_send).performClick();
		ChatMessage chat = (ChatMessage) PopupTest.received(ChatMessage.class);
		assertEquals("3 Drifter  hi there", chat.Channel + " " + chat.Rec + " " + chat.Message);

		// With the corp rank the stand-in gives, the invite is a chat command.
		tab(a, other, R.id.actionsbutton).findViewById(R.id.button_invite).performClick();
		TradeChatTest.sent(6, ":invite Drifter");
		logged(a, "Inviting Drifter to your Corporation...");
	}

	/** Taps a list row to open the ship dialog, then picks a tab and lets the dialog update. */
	static View tab(GameActivity a, View row, int tab)
	{
		row.performClick();
		a.Dialogs.Ship.Layout.findViewById(tab).performClick();
		Launcher.idle();
		return a.Dialogs.Ship.Layout;
	}

	/** Taps the item icon at the index in a picker, lets it update, then presses the button. */
	static void pick(View dialog, int index, int button)
	{
		Launcher.idle();
		((ViewGroup) dialog.findViewById(R.id.itemlist)).getChildAt(index).performClick();
		Launcher.idle();
		dialog.findViewById(button).performClick();
	}

	static View row(GameActivity a, int list, Class<? extends ListItem> kind)
	{
		ViewGroup rows = a.findViewById(list);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (kind.isInstance(rows.getChildAt(i).getTag())) return rows.getChildAt(i);
		throw new AssertionError(kind.getSimpleName());
	}

	static void logged(GameActivity a, String line) throws Exception
	{
		Launcher.await(() -> {
			for (int id : new int[] { R.id.log0, R.id.log1, R.id.log2, R.id.log3, R.id.log4 })
				if (Launcher.text(a, id).contains(line)) return true;
			return false;
		});
	}

	static String text(View parent, int id)
	{
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
