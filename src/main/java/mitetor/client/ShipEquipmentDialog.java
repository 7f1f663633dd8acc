/*
 * Shows one ship's seven equipment slots with icons and names, plus its derived attack, defense,
 * inventory and harvest figures, and lets the user inspect or equip items through those slots.
 * update fills every view from a Ship and records its ID in _lastShipId. Each slot's click handler
 * looks that ID up again in Game.State instead of keeping the Ship, so it always acts on the
 * current entity. A filled slot opens the nested PopupItemView, whose unequip button sends a
 * RequestItemUnequip; an empty slot on the local player's ship prompts a choice among matching
 * inventory items with a RequestItemEquip.
 */
package mitetor.client;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.library.EquipmentItem;
import mitetor.library.InventoryItem;
import mitetor.library.RequestItemEquip;
import mitetor.library.RequestItemUnequip;
import mitetor.library.Ship;
import mitetor.library.StringUtility;

public class ShipEquipmentDialog extends ViewManager
{
	/**
	 * ID of the ship last passed to update, read by every slot click handler to fetch the ship
	 * again; hide sets it to Short.MIN_VALUE.
	 */
	private short _lastShipId;
	private final View _layout;
	
	/**
	 * One popup shared by all seven slots, so only one equipped item is shown at a time.
	 */
	private final PopupItemView _popupItemView;
	private final ImageView _weaponImg;
	private final ImageView _armorImg;
	private final ImageView _storageImg;
	private final ImageView _engineImg;
	private final ImageView _computerImg;
	private final ImageView _harvesterImg;
	private final ImageView _specialImg;
	private final TextView _weaponInfo;
	private final TextView _armorInfo;
	private final TextView _storageInfo;
	private final TextView _engineInfo;
	private final TextView _computerInfo;
	private final TextView _harvesterInfo;
	private final TextView _specialInfo;
	private final TextView _epStat;
	private final TextView _attackStat;
	private final TextView _defenseBStat;
	private final TextView _inventoryStat;
	private final TextView _harvestStat;

	public ShipEquipmentDialog(GameActivity parent, View layout)
	{
		super(parent);
		_layout = layout;
		// Must come after the _layout assignment, because the PopupItemView constructor finds its
		// own views through the outer _layout field.
		_popupItemView = new PopupItemView();
		_weaponImg = (ImageView)_layout.findViewById(R.id.image_weapon);
		_armorImg = (ImageView)_layout.findViewById(R.id.image_armor);
		_storageImg = (ImageView)_layout.findViewById(R.id.image_storage);
		_engineImg = (ImageView)_layout.findViewById(R.id.image_engine);
		_computerImg = (ImageView)_layout.findViewById(R.id.image_computer);
		_harvesterImg = (ImageView)_layout.findViewById(R.id.image_harvester);
		_specialImg = (ImageView)_layout.findViewById(R.id.image_special);
		_weaponInfo = (TextView)_layout.findViewById(R.id.info_weapon);
		_armorInfo = (TextView)_layout.findViewById(R.id.info_armor);
		_storageInfo = (TextView)_layout.findViewById(R.id.info_storage);
		_engineInfo = (TextView)_layout.findViewById(R.id.info_engine);
		_computerInfo = (TextView)_layout.findViewById(R.id.info_computer);
		_harvesterInfo = (TextView)_layout.findViewById(R.id.info_harvester);
		_specialInfo = (TextView)_layout.findViewById(R.id.info_special);
		_epStat = (TextView)_layout.findViewById(R.id.stat_ep);
		_attackStat = (TextView)_layout.findViewById(R.id.stat_attack);
		_defenseBStat = (TextView)_layout.findViewById(R.id.stat_defense_b);
		_inventoryStat = (TextView)_layout.findViewById(R.id.stat_inventory);
		_harvestStat = (TextView)_layout.findViewById(R.id.stat_harvest);
		
		// Decision order shared by all seven slot handlers: a filled slot shows the popup whoever
		// owns the ship, and the popup then disables unequip for other players. An empty slot
		// offers equipping only on the local player's ship. Each success path returns right after
		// its sound, so every other path falls through to the alert.
		_weaponImg.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	try
		    	{
		    		// The cast throws if the ID now names a non-ship entity; the catch below
		    		// absorbs that and the handler ends in an alert.
		    		Ship ship = (Ship)Game.State.getEntity(_lastShipId);
		    		if(ship != null)
		    		{
		    			if(ship.Weapon != null)
		    			{
		    				_popupItemView.show(ship, ship.Weapon);
		    				return;
		    			}
		    			
		    			if(ship.PlayerID == Game.MyPlayerID)
		    			{
			    			// Only inventory items whose Type equals the slot's type constant are
			    			// offered, so a weapon slot never lists armor.
			    			final ArrayList<InventoryItem> items = getFilteredItems(ship.Inventory, InventoryItem.WEAPON);
							if(items.size() > 0)
							{
								// The request object is created empty and passed with the
								// candidate list to the shared selection dialog.
								Parent.Dialogs.SelectItem.prompt("Equip a Weapon Item", "Equip", items, new RequestItemEquip());
		    	    			Sound.on();
								return;
							}
							// An empty filtered list posts this chat event and then falls through
							// to the alert sound.
							Parent.addEvent(new GameEvent("No usable Weapon items found!", ChatEventType.NONE));
		    			}
		    		}
		    	}
		    	catch(Exception e)
				{
		    		e.printStackTrace();
				}
		    	// Reached on every path that did not return: no ship found, an empty slot on
		    	// another player's ship, no matching items, or a caught exception.
		    	Sound.alert();
		    }
		});

		// Same flow as the weapon slot, using Armor and InventoryItem.ARMOR.
		_armorImg.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	try
		    	{
		    		Ship ship = (Ship)Game.State.getEntity(_lastShipId);
		    		if(ship != null)
		    		{
		    			if(ship.Armor != null)
		    			{
		    				_popupItemView.show(ship, ship.Armor);
		    				return;
		    			}
		    			
		    			if(ship.PlayerID == Game.MyPlayerID)
		    			{
			    			final ArrayList<InventoryItem> items = getFilteredItems(ship.Inventory, InventoryItem.ARMOR);
							if(items.size() > 0)
							{
								Parent.Dialogs.SelectItem.prompt("Equip an Armor Item", "Equip", items, new RequestItemEquip());
								Sound.on();
								return;
							}
							Parent.addEvent(new GameEvent("No usable Armor items found!", ChatEventType.NONE));
		    			}
		    		}
		    	}
		    	catch(Exception e)
				{
		    		e.printStackTrace();
				}
				Sound.alert();
		    }
		});
		
		// Same flow as the weapon slot, using Storage and InventoryItem.STORAGE.
		_storageImg.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	try
		    	{
		    		Ship ship = (Ship)Game.State.getEntity(_lastShipId);
		    		if(ship != null)
		    		{
		    			if(ship.Storage != null)
		    			{
		    				_popupItemView.show(ship, ship.Storage);
		    				return;
		    			}
		    			
		    			if(ship.PlayerID == Game.MyPlayerID)
		    			{
			    			final ArrayList<InventoryItem> items = getFilteredItems(ship.Inventory, InventoryItem.STORAGE);
							if(items.size() > 0)
							{
				    			Parent.Dialogs.SelectItem.prompt("Equip a Storage Item", "Equip", items, new RequestItemEquip());
		    	    			Sound.on();
				    			return;
							}
							Parent.addEvent(new GameEvent("No usable Storage items found!", ChatEventType.NONE));
		    			}
		    		}
		    	}
		    	catch(Exception e)
				{
		    		e.printStackTrace();
				}
		    	Sound.alert();
		    }
		});

		// Same flow as the weapon slot, using Computer and InventoryItem.COMPUTER.
		_computerImg.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	try
		    	{
		    		Ship ship = (Ship)Game.State.getEntity(_lastShipId);
		    		if(ship != null)
		    		{
		    			if(ship.Computer != null)
		    			{
		    				_popupItemView.show(ship, ship.Computer);
		    				return;
		    			}
		    			
		    			if(ship.PlayerID == Game.MyPlayerID)
		    			{
			    			final ArrayList<InventoryItem> items = getFilteredItems(ship.Inventory, InventoryItem.COMPUTER);
							if(items.size() > 0)
							{
								Parent.Dialogs.SelectItem.prompt("Equip a Computer Item", "Equip", items, new RequestItemEquip());
		    	    			Sound.on();
								return;
							}
							Parent.addEvent(new GameEvent("No usable Computer items found!", ChatEventType.NONE));
		    			}
		    		}
		    	}
		    	catch(Exception e)
				{
		    		e.printStackTrace();
				}
		    	Sound.alert();
		    }
		});

		// Same flow as the weapon slot, using Engine and InventoryItem.ENGINE.
		_engineImg.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	try
		    	{
		    		Ship ship = (Ship)Game.State.getEntity(_lastShipId);
		    		if(ship != null)
		    		{
		    			if(ship.Engine != null)
		    			{
		    				_popupItemView.show(ship, ship.Engine);
		    				return;
		    			}
		    			
		    			if(ship.PlayerID == Game.MyPlayerID)
		    			{
			    			final ArrayList<InventoryItem> items = getFilteredItems(ship.Inventory, InventoryItem.ENGINE);
							if(items.size() > 0)
							{
								Parent.Dialogs.SelectItem.prompt("Equip a Engine Item", "Equip", items, new RequestItemEquip());
		    	    			Sound.on();
								return;
							}
							Parent.addEvent(new GameEvent("No usable Engine items found!", ChatEventType.NONE));
		    			}
		    		}
		    	}
		    	catch(Exception e)
				{
		    		e.printStackTrace();
				}
		    	Sound.alert();
		    }
		});

		// Same flow as the weapon slot, using Harvester and InventoryItem.HARVESTER.
		_harvesterImg.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	try
		    	{
		    		Ship ship = (Ship)Game.State.getEntity(_lastShipId);
		    		if(ship != null)
		    		{
		    			if(ship.Harvester != null)
		    			{
		    				_popupItemView.show(ship, ship.Harvester);
		    				return;
		    			}
		    			
		    			if(ship.PlayerID == Game.MyPlayerID)
		    			{
			    			final ArrayList<InventoryItem> items = getFilteredItems(ship.Inventory, InventoryItem.HARVESTER);
							if(items.size() > 0)
							{
								Parent.Dialogs.SelectItem.prompt("Equip a Harvester Item", "Equip", items, new RequestItemEquip());
		    	    			Sound.on();
								return;
							}
							Parent.addEvent(new GameEvent("No usable Harvester items found!", ChatEventType.NONE));
		    			}
		    		}
		    	}
		    	catch(Exception e)
				{
		    		e.printStackTrace();
				}
		    	Sound.alert();
		    }
		});

		// Same flow as the weapon slot, using Special and InventoryItem.SPECIAL.
		_specialImg.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v)
		    {
		    	try
		    	{
		    		Ship ship = (Ship)Game.State.getEntity(_lastShipId);
		    		if(ship != null)
		    		{
		    			if(ship.Special != null)
		    			{
		    				_popupItemView.show(ship, ship.Special);
		    				return;
		    			}
		    			
		    			if(ship.PlayerID == Game.MyPlayerID)
		    			{
			    			final ArrayList<InventoryItem> items = getFilteredItems(ship.Inventory, InventoryItem.SPECIAL);
							if(items.size() > 0)
							{
								Parent.Dialogs.SelectItem.prompt("Equip a Special Item", "Equip", items, new RequestItemEquip());
		    	    			Sound.on();
								return;
							}
							Parent.addEvent(new GameEvent("No usable Special items found!", ChatEventType.NONE));
		    			}
		    		}
		    	}
		    	catch(Exception e)
				{
		    		e.printStackTrace();
				}
		    	Sound.alert();
		    }
		});
	}
	
	/**
	 * Hides the dialog and closes the popup. It then sets _lastShipId to Short.MIN_VALUE, so later
	 * slot clicks look up that value instead of the previous ship.
	 */
	public final void hide()
	{
		setViewVisibility(_layout, View.GONE);
		_popupItemView.hide();
		_lastShipId = Short.MIN_VALUE;
	}

	/**
	 * Builds a new list holding only the items whose Type equals itemTypeFilter, in their original
	 * order, and leaves the source list unchanged. An empty source gives an empty list. A null
	 * source throws from the for-each loop, which the calling click handler catches.
	 */
	private final ArrayList<InventoryItem> getFilteredItems(ArrayList<InventoryItem> items, byte itemTypeFilter)
	{
		final ArrayList<InventoryItem> newItems = new ArrayList<InventoryItem>();
		for(InventoryItem item : items)
		{
			if(item.Type == itemTypeFilter)
				newItems.add(item);
		}
		return newItems;
	}

	/**
	 * A filled slot shows the item's name in the colour from Utility.getItemColor, along with its
	 * icon. An empty slot shows the slot title in white and passes Integer.MIN_VALUE as the icon
	 * ID.
	 */
	private final void setEquipmentItem(EquipmentItem item, ImageView img, TextView txt, String title)
	{
    	if(item != null)
    	{
    		setTextView(txt, item.getName(), Utility.getItemColor(item));
    		setImageViewIcon(img, Media.getItemIconId(item));
    	}
    	else
    	{
    		setTextView(txt, title, Color.WHITE);
    		setImageViewIcon(img, Integer.MIN_VALUE);
    	}
    }
	
	/**
	 * ship must be non-null, since its ID is read at once. The layout is made visible before the
	 * fields are filled, and the ID is stored so the slot click handlers can find this ship later.
	 */
	public final void update(Ship ship)
	{
		setViewVisibility(_layout, View.VISIBLE);
		_lastShipId = ship.ID;
		setEquipmentItem(ship.Weapon, _weaponImg, _weaponInfo, "WEAPON");
		setEquipmentItem(ship.Armor, _armorImg, _armorInfo, "ARMOR");
		setEquipmentItem(ship.Storage, _storageImg, _storageInfo, "STORAGE");
		setEquipmentItem(ship.Computer, _computerImg, _computerInfo, "COMPUTER");
		setEquipmentItem(ship.Engine, _engineImg, _engineInfo, "ENGINE");
		setEquipmentItem(ship.Harvester, _harvesterImg, _harvesterInfo, "HARVESTER");
		setEquipmentItem(ship.Special, _specialImg, _specialInfo, "SPECIAL");
    
    	final int minDmg = ship.getMinimumDamage();
		// The float cast comes before the division so fractions survive: 1500 ms gives 1.5
		// seconds, where integer division would give 1.
		float attackSpeed = (float)ship.getAttackSpeedMilis() / 1000;
		float splash = ship.getSplashPercentBonus();
		float hit = ship.getToHitPercentBonus();
		
		int maxHull = ship.getMaxHull();
		// The modifier is scaled by 100 for display as a percentage, so a value of 0.25 is shown
		// as 25%.
		float dmgReduction = ship.getIncomingDamageMod() * 100;
		float repairOut = ship.getOutgoingRepairMod() * 100;
		float evasion = ship.getEvasionPercentBonus();
		float crit = ship.getCriticalPercentBonus();
		float moveSpeed = (float)ship.getMoveSpeedMilis() / 1000;
		
		float harvestSpeed = (float)ship.getHarvestSpeedMilis() / 1000;
			
    	// Active ability bonuses are added only for the local player's ship, since the Game flags
    	// belong to that player. For example, with SuperCharge active a 10% critical chance shows
    	// as 15%, and HyperDrive turns a 2.0 second move into 1.0. Accelerate is the only one with
    	// no suspend flag to check.
    	if(ship.PlayerID == Game.MyPlayerID)
    	{
    	    if(Game.SuperCharge > 0 && !Game.SuspendSuperCharge)
    			crit += 5;
    	    if(Game.Tactics > 0 && !Game.SuspendTactics)
    			evasion += 5;
    	    if(Game.HyperDrive > 0 && !Game.SuspendHyperDrive)
    			moveSpeed /= 2;
    	    if(Game.Accelerate > 0)
    			harvestSpeed /= 2;
    	}
    	
		StringBuilder attackInfo = new StringBuilder(200);					
		// The damage range runs from minDmg to twice minDmg: a minimum of 12 at 1500 ms shows as
		// "12 to 24 Damage / 1.5 Seconds".
		attackInfo.append(minDmg + " to " + (minDmg * 2) + " Damage / " + 
				StringUtility.roundOneDecimals(attackSpeed) + " Seconds\n");
		attackInfo.append(StringUtility.roundTwoDecimals(crit) + "% Critical Damage Chance\n");
		attackInfo.append(StringUtility.roundTwoDecimals(splash) + "% Splash Damage Chance\n");
		attackInfo.append(StringUtility.roundTwoDecimals(hit) + "% Hit Target Chance");
		
		StringBuilder defenseInfoB = new StringBuilder(200);					
		defenseInfoB.append(StringUtility.getCommas(maxHull) + " Max Hull\n");
		defenseInfoB.append(StringUtility.roundTwoDecimals(dmgReduction) + "% Damage Reduction\n");
		defenseInfoB.append(StringUtility.roundTwoDecimals(evasion) + "% Evasion Chance\n");
		defenseInfoB.append(StringUtility.roundOneDecimals(moveSpeed) + " Seconds Move Speed");
		
		StringBuilder inventoryInfo = new StringBuilder(100);					
		inventoryInfo.append(ship.getResourceCapacity() + " Resource Stack Capacity\n");
		inventoryInfo.append(StringUtility.roundTwoDecimals(repairOut) + "% Hull Repair Bonus");
		
		StringBuilder harvestInfo = new StringBuilder(100);					
		harvestInfo.append(StringUtility.roundOneDecimals(harvestSpeed) + " Seconds Harvest Speed\n");
		harvestInfo.append(ship.getHarvestCapacity() + " Resources Per Harvest");
    			    	
    	// Equip points are shown as used against maximum, e.g. "7 of 10 EquipPoints Used".
    	setTextView(_epStat, String.valueOf(ship.getUsedEP()) + " of " + ship.getMaxEP() + " EquipPoints Used");
    	setTextView(_attackStat, attackInfo.toString());
    	setTextView(_defenseBStat, defenseInfoB.toString());
    	setTextView(_inventoryStat, inventoryInfo.toString());
    	setTextView(_harvestStat, harvestInfo.toString());
	}
	
	/**
	 * Inner class: it reaches the outer dialog's _layout, Parent and view helpers, so it can only
	 * be created after _layout is set.
	 */
	class PopupItemView
	{
		private final View _popupLayout;
		private final ItemView _itemView;
		private final Button _unequipButton;
		/**
		 * The item currently shown, and the one the unequip button acts on; null while the popup
		 * is hidden.
		 */
		private EquipmentItem _lastItem;

		public PopupItemView()
		{
			_popupLayout = _layout.findViewById(R.id.popupequipmentdialog);
			_itemView = new ItemView(Parent, _popupLayout.findViewById(R.id.itemview));
			_unequipButton = (Button)_popupLayout.findViewById(R.id.button_unequip);
			
			_unequipButton.setOnClickListener(new View.OnClickListener()
			{
			    public void onClick(View v)
			    {
			    	try
			    	{
			    		// With no item shown, no request is sent, but the sound and hide still
			    		// run.
			    		if(_lastItem != null)
			    		{
				    		Parent.addEvent(new GameEvent("[g]Requesting UnEquip [" + _lastItem.getName() + "]...", ChatEventType.EVENTS));		
			        		Game.Network.send(new RequestItemUnequip(_lastItem));
			    		}
			    	}
					catch(Exception e)
					{
						e.printStackTrace();
					}
			    	Sound.off();
			    	// This resolves to PopupItemView.hide, not the outer dialog's hide, so only
			    	// the popup closes and the equipment view stays open.
			    	hide();
			    }
			});
			
			_popupLayout.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener()
			{
			    public void onClick(View v)
			    {
					Sound.beep();
			    	hide();
			    }
			});
		}
		
		public final void hide()
		{
			setViewVisibility(_popupLayout, View.GONE);
			_itemView.clear();
			_lastItem = null;
		}

		/**
		 * item must be non-null, because its credit value is read; every slot handler checks this
		 * before calling. Unequip is enabled only for the local player's ship, and the price is
		 * shown as "$" plus the value formatted by StringUtility.getCommas.
		 */
		public final void show(Ship ship, EquipmentItem item)
		{
			setViewVisibility(_popupLayout, View.VISIBLE);
			_lastItem = item;
			setViewEnabled(_unequipButton, (ship.PlayerID == Game.MyPlayerID));
			_itemView.update(item, "$" + StringUtility.getCommas(item.getActualCreditValue()));
		}
	}
}
