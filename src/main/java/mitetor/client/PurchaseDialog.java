/*
 * Builds an in-game store panel. Three buttons start platform billing purchases for fixed product
 * ids. Below them is a list of rows, one per purchase type value from 0 through 18, where the
 * player spends BlackDollars on items. Each row is a PurchaseItem: it sends a
 * RequestBDItemPurchase when the item is affordable, and for four types it also has a toggle that
 * sends a chat command. The dialog's update passes the ship to every row, and each row then
 * refreshes its icon, label count and toggle from Game fields, which the rows never change
 * themselves.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.BillingHelper;

import java.util.ArrayList;

import mitetor.library.ChatMessage;
import mitetor.library.PurchaseItemType;
import mitetor.library.RequestBDItemPurchase;
import mitetor.library.Ship;

public class PurchaseDialog extends GameDialog
{
	/**
	 * Rows created in the constructor, kept so that update can refresh each one; only rows whose
	 * construction succeeded are added.
	 */
	private final ArrayList<PurchaseItem> _purchaseItems;

	public PurchaseDialog(final GameActivity parent)
	{
		super(parent, R.id.purchasedialog);

		_purchaseItems = new ArrayList<PurchaseItem>();

		Layout.findViewById(R.id.buy_blackdollars_10).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tryBuy("spacebucks_10");
			}
		});

		Layout.findViewById(R.id.buy_blackdollars_100).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tryBuy("spacebucks_100");
			}
		});

		Layout.findViewById(R.id.buy_blackdollars_500).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tryBuy("spacebucks_500");
			}
		});

		PurchaseItem item;

		// Shared layout parameters: each row fills the width, wraps its height and gets a 20-pixel
		// bottom margin that separates it from the next row.
		final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins(0, 0, 0, 20);

		final LinearLayout itemLayout = (LinearLayout) Layout.findViewById(R.id.purchaseitemlayout);

		// The bound 18 is inclusive, so 19 rows are attempted. A type whose construction throws is
		// logged and skipped, so one bad entry leaves the other rows in place.
		for(byte purchase = 0; purchase <= 18; ++purchase)
		{
			try
			{
				item = new PurchaseItem(this, purchase);

				if(item != null)
				{
					itemLayout.addView(item.Layout, p);

					_purchaseItems.add(item);
				}
			}
			catch (Exception x) {x.printStackTrace();}
		}
	}

	/**
	 * Starts a platform billing request for the given product id. An unsupported billing service
	 * and any exception from the check or the request both end in the same warning event and alert
	 * sound.
	 */
	private final void tryBuy(final String sku)
	{
		try
		{
			if(!BillingHelper.isBillingSupported())
			{
				Parent.addEvent(new GameEvent("Billing is NOT supported! Update your Android Market app!", (byte) 1));

				Sound.alert();
			}
			else
				BillingHelper.requestPurchase(Parent, sku);
		}
		catch(Exception x)
		{
			Parent.addEvent(new GameEvent("Billing is NOT supported! Update your Android Market app!", (byte) 1));

			Sound.alert();
		}
	}

	/**
	 * Only the ship is passed on, and the rows take their counts from Game fields, so the player
	 * and sector arguments go unused here.
	 */
	@Override
	public final void update(final ClientPlayer myPlayer, final Ship myShip, final ClientSector mySector)
	{
		for(final PurchaseItem item : _purchaseItems)
			item.update(myShip);
	}

	/**
	 * One store row for a single purchase type: the name, info and cost texts are set once at
	 * construction, and update later rewrites the icon, button label and toggle state for the
	 * types it handles.
	 */
	class PurchaseItem
	{
		/**
		 * Purchase type value this row stands for; it selects the texts, the cost checked on click
		 * and the branches of both switches.
		 */
		public final byte Item;
		public final View Layout;

		private final ImageView _icon;
		private final TextView _toggle;
		private final Button _button;

		public PurchaseItem(final PurchaseDialog dialog, final byte purchaseItemType)
		{
			Item = purchaseItemType;
			// Inflated with no parent; the dialog constructor attaches it to the item list.
			Layout = Parent.Inflater.inflate(R.layout.purchaselistitem, null);
			final TextView cost = (TextView) Layout.findViewById(R.id.buy_cost);
			final TextView info = (TextView) Layout.findViewById(R.id.info);
			_icon = (ImageView) Layout.findViewById(R.id.buy_icon);
			_toggle = (TextView) Layout.findViewById(R.id.toggle);

			info.setText(PurchaseItemType.getInfo(Item));
			cost.setText(Integer.toString(PurchaseItemType.getCost(Item)));

			_button = (Button) Layout.findViewById(R.id.buy_button);
			_button.setText(PurchaseItemType.getName(Item));

			_button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						// Affordability is checked locally with a strict comparison, so a cost
						// equal to the balance goes through. With a cost of 50, a balance of 50
						// sends the request, while a balance of 40 shows 'Requires 50
						// BlackDollars!...' and sends nothing.
						if(PurchaseItemType.getCost(Item) > Game.BlackDollars)
						{
							Sound.alert();

							StringBuilder sb = new StringBuilder(100);
							sb.append("Requires "); sb.append(PurchaseItemType.getCost(Item)); sb.append(" BlackDollars! Use the +X buttons to add more!");
							Parent.addEvent(new GameEvent(sb.toString(), (byte) 1));
						}
						else
						{
							Sound.info();

							StringBuilder sb = new StringBuilder(100);
							sb.append("[g]Buying '"); sb.append(PurchaseItemType.getName(Item)); sb.append("'...");
							Parent.addEvent(new GameEvent(sb.toString(), (byte) 1));

							Game.Network.send(new RequestBDItemPurchase(Item));
						}
					}
					catch (Exception x) {x.printStackTrace();}
				}
			});

			_toggle.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						// Only four types react to the toggle; taps on other types do nothing. The
						// sound reflects the flip being requested, so a suspended item plays the
						// on sound. The Suspend flag is not changed here, so the label changes
						// only when update sees a new value in Game.
						switch(Item)
						{
							case PurchaseItemType.HyperDrive:
							{
								if(Game.SuspendHyperDrive)
									Sound.on();
								else
									Sound.off();

								Game.Network.send(new ChatMessage((byte) 6, ":hyperdrive"));
								break;
							}
							case PurchaseItemType.SuperCharge:
							{
								if(Game.SuspendSuperCharge)
									Sound.on();
								else
									Sound.off();

								Game.Network.send(new ChatMessage((byte) 6, ":supercharge"));
								break;
							}
							case PurchaseItemType.Tactics:
							{
								if(Game.SuspendTactics)
									Sound.on();
								else
									Sound.off();

								Game.Network.send(new ChatMessage((byte) 6, ":tactic"));
								break;
							}
							case PurchaseItemType.MindSurge:
							{
								if(Game.SuspendMindSurge)
									Sound.on();
								else
									Sound.off();

								Game.Network.send(new ChatMessage((byte) 6, ":mindsurge"));
								break;
							}
						}
					}
					catch(Exception x) {x.printStackTrace();}
				}
			});
		}

		/**
		 * For the four toggle types, the button shows the held count and the toggle is made
		 * visible. A count of zero or below gives an empty toggle on a blue off background;
		 * otherwise the toggle shows OFF or ON on green, according to the Suspend flag. For
		 * example, HyperDrive 3 with SuspendHyperDrive false gives 'HyperDrive (3)' and 'ON'.
		 * Types without a label case keep their constructed button text.
		 */
		public final void update(final Ship myShip)
		{
			switch(Item)
			{
				case PurchaseItemType.HyperDrive:
				{
					setImageViewIcon(_icon, R.drawable.icon_wormhole);
					setTextView(_button, "HyperDrive (" + Game.HyperDrive + ")");
					setViewVisibility(_toggle, View.VISIBLE);
					setTextView(_toggle, Game.HyperDrive <= 0 ? "" : Game.SuspendHyperDrive ? "OFF" : "ON");
					setViewBackground(_toggle, Game.HyperDrive <= 0 ? R.drawable.icon_circle_blue_off : (Game.SuspendHyperDrive ? R.drawable.icon_circle_green_off : R.drawable.icon_circle_green_on));
					break;
				}
				case PurchaseItemType.SuperCharge:
				{
					setImageViewIcon(_icon, R.drawable.icon_attack);
					setTextView(_button, "SuperCharge (" + Game.SuperCharge + ")");
					setViewVisibility(_toggle, View.VISIBLE);
					setTextView(_toggle, Game.SuperCharge <= 0 ? "" : Game.SuspendSuperCharge ? "OFF" : "ON");
					setViewBackground(_toggle, Game.SuperCharge <= 0 ? R.drawable.icon_circle_blue_off : (Game.SuspendSuperCharge ? R.drawable.icon_circle_green_off : R.drawable.icon_circle_green_on));
					break;
				}
				case PurchaseItemType.Tactics:
				{
					setImageViewIcon(_icon, R.drawable.icon_defense);
					setTextView(_button, "Tactics (" + Game.Tactics + ")");
					setViewVisibility(_toggle, View.VISIBLE);
					setTextView(_toggle, Game.Tactics <= 0 ? "" : Game.SuspendTactics ? "OFF" : "ON");
					setViewBackground(_toggle, Game.Tactics <= 0 ? R.drawable.icon_circle_blue_off : (Game.SuspendTactics ? R.drawable.icon_circle_green_off : R.drawable.icon_circle_green_on));
					break;
				}
				case PurchaseItemType.MindSurge:
				{
					setImageViewIcon(_icon, R.drawable.icon_trophy);
					setTextView(_button, "MindSurge (" + Game.MindSurge + ")");
					setViewVisibility(_toggle, View.VISIBLE);
					setTextView(_toggle, Game.MindSurge <= 0 ? "" : Game.SuspendMindSurge ? "OFF" : "ON");
					setViewBackground(_toggle, Game.MindSurge <= 0 ? R.drawable.icon_circle_blue_off : (Game.SuspendMindSurge ? R.drawable.icon_circle_green_off : R.drawable.icon_circle_green_on));
					break;
				}
				// Accelerate shows its count but gets no toggle handling, unlike the four types
				// above.
				case PurchaseItemType.Accelerate:
				{
					setImageViewIcon(_icon, R.drawable.icon_asteroid_rock);
					setTextView(_button, "Accelerate (" + Game.Accelerate + ")");
					break;
				}
				case PurchaseItemType.CreditExchange:
					setImageViewIcon(_icon, R.drawable.icon_coin_gold);
					break;

				case PurchaseItemType.RaiseBankCap:
				{
					setImageViewIcon(_icon, R.drawable.icon_item_storage_c);
					setTextView(_button, "Bank Capacity (" + Game.BankCap + ")");
					break;
				}
				case PurchaseItemType.RaiseInventoryCap:
				{
					setImageViewIcon(_icon, R.drawable.icon_item_storage_c);
					setTextView(_button, "Inventory Capacity (" + Game.InventoryCap + ")");
					break;
				}
				case PurchaseItemType.SectorLockdown:
					setImageViewIcon(_icon, R.drawable.icon_lock);
					break;
				case PurchaseItemType.Fighter:
					setImageViewIcon(_icon, R.drawable.icon_fighter);
					break;
				case PurchaseItemType.RepairDrone:
					setImageViewIcon(_icon, R.drawable.icon_repair_drone);
					break;
				case PurchaseItemType.Mines:
					setImageViewIcon(_icon, R.drawable.icon_mines);
					break;
				case PurchaseItemType.InvaderWyrd:
					setImageViewIcon(_icon, R.drawable.icon_invader_profile);
					break;
				case PurchaseItemType.JumpGate:
					setImageViewIcon(_icon, R.drawable.icon_wormhole);
					break;
				// All five alliance types share one icon and keep the button text set at
				// construction.
				case PurchaseItemType.AllianceHyperDrive:
				case PurchaseItemType.AllianceSuperCharge:
				case PurchaseItemType.AllianceTactics:
				case PurchaseItemType.AllianceMindSurge:
				case PurchaseItemType.AllianceAccelerate:
					setImageViewIcon(_icon, R.drawable.icon_alliance);
					break;
			}
		}
	}
}
