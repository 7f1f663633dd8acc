/*
 * Describes harvester equipment in four classes, each with its own harvest capacity, evasion, XP
 * bonus, EP cost and base credit value. Higher rarity lowers the cost, shortens the harvest time
 * and raises the value and the XP bonus. On the stream, the class byte follows the rarity and
 * durability written by the equipment base. Equality here compares only the class, because the
 * rarity and durability checks live in EquipmentItem.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class HarvesterItem extends EquipmentItem
{
	public static final byte
					LIGHT_CORE_DRILL = 0,
					HEAVY_EXCAVATOR = 1,
					WYRD_PROPAGATOR = 2,
					DEEP_CORE_DRILL = 3;

	public final byte Class;
	
	//  ---------------------------------
	//  Instantiation.
	public static final String getName(byte harvesterClass)
	{
		String name;
		
		// Class values outside 0 to 3 fall to the NAME ERROR default.
		switch (harvesterClass)
		{
		case LIGHT_CORE_DRILL:
			name = "Light Core Drill";
			break;
		case HEAVY_EXCAVATOR:
			name = "Heavy Excavator";
			break;
		case WYRD_PROPAGATOR:
			name = "Wyrd Propagator";
			break;
		case DEEP_CORE_DRILL:
			name = "Deep Core Drill";
			break;
		default:
			name = "NAME ERROR";
			break;
		}
		
		return name;
	}

	public HarvesterItem(byte harvesterItemClass, byte itemRarity, int durability)
	{
		super( InventoryItem.HARVESTER, itemRarity, durability);

		Class = harvesterItemClass;
	}

	protected HarvesterItem(ByteBuffer input)
	{
		super( InventoryItem.HARVESTER, input);

		// Read after the base constructor has taken rarity and durability, matching the order
		// write uses.
		Class = input.get();
	}

	@Override
	protected boolean equals(EquipmentItem item)
	{
		boolean result = false;
		
		if (item instanceof HarvesterItem)
		{
			HarvesterItem test = (HarvesterItem)item;
			
			if (test.Class == Class)	result = true;
		}
		
		return result;
	}
	
	@Override
	public final void write(ByteBuffer output)
	{
		super.write(output);

		output.put(Class);
	}

	@Override
	public int getEPCost()
	{
		// Each class has a base cost that drops by 1 at rarity 3 or 4 and by 2 at rarity 5 or 6:
		// the light core drill costs 2, 1 or 0 and the deep core drill 5, 4 or 3. The initial 2 is
		// overwritten in every branch, and unknown classes use the light core drill table.
		int epCost = 2;
		
		switch (Class)
		{
		case HEAVY_EXCAVATOR:
			switch (Rarity)
			{
			case 3: case 4:	epCost = 2;	break;
			case 5: case 6:	epCost = 1;	break;
			default:		epCost = 3;	break;
			}
			break;
		case WYRD_PROPAGATOR:
			switch (Rarity)
			{
			case 3: case 4:	epCost = 3;	break;
			case 5: case 6:	epCost = 2;	break;
			default:		epCost = 4;	break;
			}
			break;
		case DEEP_CORE_DRILL:
			switch (Rarity)
			{
			case 3: case 4:	epCost = 4;	break;
			case 5: case 6:	epCost = 3;	break;
			default:		epCost = 5;	break;
			}
			break;
		default:
			switch (Rarity)
			{
			case 3: case 4:	epCost = 1;	break;
			case 5: case 6:	epCost = 0;	break;
			default:		epCost = 2;	break;
			}
			break;
		}
		
		return epCost;
	}

	@Override
	public final int getMaxCreditValue()
	{
		int creditValue;

		switch (Class)
		{
		// The base doubles from class to class and grows with the cube of rarity, so a deep core
		// drill at rarity 6 is worth 24000 * 216 = 5184000 before durability scaling.
		case LIGHT_CORE_DRILL:	creditValue = 3000 * (Rarity * Rarity * Rarity);	break;
		case HEAVY_EXCAVATOR:	creditValue = 6000 * (Rarity * Rarity * Rarity);	break;
		case WYRD_PROPAGATOR:	creditValue = 12000 * (Rarity * Rarity * Rarity);	break;
		case DEEP_CORE_DRILL:	creditValue = 24000 * (Rarity * Rarity * Rarity);	break;
		default:				creditValue = 0;									break;
		}

		return creditValue;
	}
	
	@Override
	public final void appendName(StringBuilder sb)
	{
		sb.append(getName(Class));
	}

	@Override
	public final void appendSubTitle(StringBuilder sb)
	{
		sb.append(ItemRarity.getName(Rarity)); sb.append(" Harvester");
	}
	
	@Override
	public final void appendDescription(StringBuilder sb)
	{
		sb.append(getHarvestCapacity()); sb.append(" Harvest Capacity\n");
		// Integer division; harvest speeds here are whole multiples of 1000 ms, so no fraction of
		// a second is lost.
		sb.append(getHarvestSpeedMilis() / 1000); sb.append("s Harvest Speed");
	}
	
	@Override
	public String getIconTag()
	{
		// A light core drill at rarity 1 gives "2/80".
		return new StringBuilder().append(getHarvestCapacity()).append("/").append(getHarvestSpeedMilis() / 1000).toString();
	}
	
	//  ---------------------------------
	//  Harvesting.
	public final int getHarvestSpeedMilis()
	{
		// Rarity 1 gives 80000 ms and rarity 6 gives 55000 ms; each rarity step cuts 5 seconds.
		return 85000 - (Rarity * 5000);
	}

	public final int getHarvestCapacity()
	{
		int capacity;
		
		switch (Class)
		{
		case HEAVY_EXCAVATOR:	capacity = 3;	break;
		case WYRD_PROPAGATOR:	capacity = 4;	break;
		case DEEP_CORE_DRILL:	capacity = 5;	break;
		default: 				capacity = 2;	break;
		}
		
		return capacity;
	}
	
	//  ---------------------------------
	//  Bonuses
	@Override
	public final float getEvasionPercentAdjust()
	{
		float evasion;
		
		switch (Class)
		{
		case HEAVY_EXCAVATOR:	evasion = 9f;	break;
		case WYRD_PROPAGATOR:	evasion = 12f;	break;
		case DEEP_CORE_DRILL:	evasion = 15f;	break;
		default:				evasion = 6f;	break;
		}
		
		return evasion;
	}
	
	@Override
	public final float getXpBonusMod()
	{
		float xpBonus;
		
		switch (Class)
		{
		// A fraction that appendProsAndCons scales by 100: a heavy excavator at rarity 3 gives
		// 0.02 + 0.03 = 0.05, shown as 5% XP Gain.
		case HEAVY_EXCAVATOR:	xpBonus = 0.02f + (0.01f * Rarity);	break;
		case WYRD_PROPAGATOR:	xpBonus = 0.03f + (0.01f * Rarity);	break;
		case DEEP_CORE_DRILL:	xpBonus = 0.04f + (0.01f * Rarity);	break;
		default:				xpBonus = 0.01f + (0.01f * Rarity);	break;
		}
		
		return xpBonus;
	}
}
