/*
 * Base of every item type: it holds the type byte, writes it first, and uses it in instantiate to
 * pick which subclass constructor reads the rest of the stream. Text for name, subtitle and
 * description comes from the subclass append methods and is wrapped here into strings.
 * equals(Object) checks the type byte before delegating to the subclass overload.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public abstract class InventoryItem
{
	public static final byte
					WEAPON = 1,
					ARMOR = 2,
					STORAGE = 3,
					HARVESTER = 4,
					ENGINE = 5,
					COMPUTER = 6,
					SPECIAL = 7;

	public final byte Type;

	protected InventoryItem(byte type)
	{
		Type = type;
	}

	@Override
	public boolean equals(Object o)
	{
		boolean result = false;
		
		if (o instanceof InventoryItem)
		{
			InventoryItem test = (InventoryItem)o;
			
			// The call below resolves to the abstract InventoryItem overload, so the subclass
			// comparison runs only for matching types.
			if (test.Type == Type)
				if (equals(test))
					result = true;
		}
		
		return result;
	}
	protected abstract boolean equals(InventoryItem item);

	protected InventoryItem(byte type, ByteBuffer input)
	{
		// Reads nothing, because instantiate has already consumed the type byte and the subclass
		// reads its own fields afterwards.
		Type = type;
	}
	
	public void write(ByteBuffer output)
	{
		output.put(Type);
	}

	public static final int getBlackDollarValue(float creditValue)
	{
		// Anything at or below 1000 is worth 1; above that, the value in thousands is rounded and
		// 1 added, so 2500 gives Math.round(2.5) + 1 = 4.
		return creditValue <= 1000 ? 1 : Math.round(creditValue / 1000) + 1;
	}

	public boolean isNoTrade()
	{
		return false;
	}

	public final String getName()
	{
		StringBuilder sb = new StringBuilder(25);
		
		appendName(sb);
		
		return sb.toString();
	}
	public final String getSubTitle()
	{
		StringBuilder sb = new StringBuilder(25);
		
		appendSubTitle(sb);
		
		return sb.toString();
	}
	public final String getDescription()
	{
		StringBuilder sb = new StringBuilder(30);
		
		appendDescription(sb);
		
		return sb.toString();
	}
	
	public abstract void appendName(StringBuilder sb);
	public abstract void appendSubTitle(StringBuilder sb);
	public abstract void appendDescription(StringBuilder sb);
	/**Short tag shown on the item icon, e.g. harvestCapacity/harvestSpeedInSeconds for harvesters*/
	public abstract String getIconTag();
	public abstract int getMaxCreditValue();
	public abstract int getActualCreditValue();
	public abstract int getStarPortSellValue();
	public abstract int getRequiredLevel();

	public static final InventoryItem instantiate(ByteBuffer input)
	{
		InventoryItem item = null;

		// Unknown type bytes, including the -128 written for an absent item, match no case and
		// leave item null.
		byte type = input.get();

		switch (type)
		{
		case WEAPON:
			item = new WeaponItem(input);
			break;
		case ARMOR:
			item = new ArmorItem(input);
			break;
		case STORAGE:
			item = new StorageItem(input);
			break;
		case HARVESTER:
			item = new HarvesterItem(input);
			break;
		case ENGINE:
			item = new EngineItem(input);
			break;
		case COMPUTER:
			item = new ComputerItem(input);
			break;
		case SPECIAL:
			item = new SpecialItem(input);
			break;
		}

		return item;
	}
}
