/*
 * Models the garrison defense unit, whose combat stats all derive from its Level, along with its
 * inventory of items. The stream form adds level, progress, an item count byte and then each item
 * after the base entity fields. Both write and refreshInventory cap the inventory at 120 items by
 * dropping entries from the end. refreshInventory then sorts the list and pushes it to players at
 * the location.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class Garrison extends PlayerCombatEntity
{
	//	**********************************************************************
	//	Properties.
	public byte Level;
	public float Progress;
	/**Maximum of 120 items total*/
	public ArrayList<InventoryItem> Inventory = new ArrayList<InventoryItem>();
	
	//	**********************************************************************
	//	Instantiation.
	public Garrison(ByteBuffer input)
	{
		super(Entity.GARRISON, input);
		
		Level = input.get();
		Progress = input.getFloat();
		// The count is read as a signed byte, and the 120 cap kept by write holds it under the
		// byte maximum of 127. Items whose type byte matches no known type come back null and are
		// left out.
		int invCount = input.get();
		
		for (int i = 0; i < invCount; i++)
		{
			InventoryItem item = InventoryItem.instantiate(input);
			
			if (item != null)
				Inventory.add(item);
		}
	}
	
	public Garrison(short id)
	{
		super(Entity.GARRISON, id);
	}
	
	//	**********************************************************************
	//	Networking.
	@Override
	public void write(ByteBuffer output)
	{
		super.write(output);
		
		output.put(Level);
		output.putFloat(Progress);
		
		// This trims the live list, so writing has the side effect of dropping any items past 120.
		while (Inventory.size() > 120)
			Inventory.remove(Inventory.size() - 1);
		
		output.put((byte) Inventory.size());
		
		for (InventoryItem item : Inventory)
			item.write(output);
	}
	
	//	**********************************************************************
	//	Properties.
	@Override
	public String getName()
	{
		return "Garrison";
	}
	
	@Override
	public int getMaxHull()
	{
		// Level 4 gives EP 40 and a hull of 40 * 290 = 11600.
		return getEntityEPValue() * 290;
	}
	
	@Override
	public float getRepairPerMetal()
	{
		return 0;
	}
	
	@Override
	public int getEntityEPValue()
	{
		return Level + 36;
	}
	
	@Override
	public int getAttackSpeedMilis()
	{
		return 8000;
	}
	
	@Override
	public int getMinimumDamage()
	{
		return CombatHelper.getNpcMinDamage(getEntityEPValue(), getAttackSpeedMilis()) / 2;
	}
	
	@Override
	public float getCriticalPercentBonus()
	{
		// Level 4 gives a 6 percent critical bonus.
		return Level * 1.5f;
	}
	
	@Override
	public float getEvasionPercentBonus()
	{
		return Level;
	}
	
	@Override
	public float getToHitPercentBonus()
	{
		return Level * 2;
	}
	
	@Override
	public float getSplashPercentBonus()
	{
		return Level;
	}
	
	@Override
	public boolean isDefenseUnit()
	{
		return true;
	}
	
	//	**********************************************************************
	//	Combat.
	@Override
	public final boolean isNpcImmune()
	{
		return true;
	}
	
	//	**********************************************************************
	//	Inventory.
	/**Trims the inventory to 120 items, sorts it by value and sends it to players at the location.*/
	public final void refreshInventory()
	{
		// The trim runs before the sort, so the removed items are whatever sat at the end in the
		// old order, not necessarily the least valuable.
		while (Inventory.size() > 120)
			Inventory.remove(Inventory.size() - 1);
		
		ItemUtility.inventoryValueSortItems(Inventory);
		
		if (Location != null && Location.hasOnlinePlayers())
		{
			Location.sendToPlayers(UpdateEntityInventory.fill(ID, Inventory));
		}
	}
}
