/*
 * Adds the rarity and durability shared by equippable items to the inventory item base, and
 * carries them on the wire after the base type byte and before any subclass fields. Credit and
 * sell values scale the subclass's maximum credit value by durability, and the required level
 * grows with rarity. Equality runs in layers: the base checks the type, this class compares rarity
 * and durability, and then the subclass's equals(EquipmentItem) compares its own fields.
 * appendProsAndCons turns the bonus getters, which return zero here unless a subclass overrides
 * them, into player-facing lines split between a pros builder and a cons builder.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public abstract class EquipmentItem extends InventoryItem
{
	public byte Rarity;
	/**0 to 100 Percentage*/
	public byte Durability;

	protected EquipmentItem(byte type, byte rarity, int durability)
	{
		super(type);
		
		Rarity = rarity;
		// Narrowed to a byte; values in the documented 0 to 100 range fit, since a byte holds up
		// to 127.
		Durability = (byte)durability;
	}

	protected EquipmentItem(byte type, ByteBuffer input)
	{
		// The base constructor reads nothing from input, because InventoryItem.instantiate has
		// already consumed the type byte, so the next two bytes are rarity then durability, the
		// same order write puts them in.
		super(type, input);
		
		Rarity = input.get();
		Durability = input.get();
	}

	/**
	 * Reached from InventoryItem.equals(Object) once the type bytes match. The inner equals(test)
	 * resolves to the abstract EquipmentItem overload because test is statically an EquipmentItem,
	 * so subclass fields are compared only after rarity and durability agree.
	 */
	protected final boolean equals(InventoryItem item)
	{
		boolean result = false;
		
		if (item instanceof EquipmentItem)
		{
			EquipmentItem test = (EquipmentItem)item;
			
			if (test.Rarity == Rarity && test.Durability == Durability)
				if (equals(test))
					result = true;
		}
		
		return result;
	}
	protected abstract boolean equals(EquipmentItem item);
	
	@Override
	public final boolean isNoTrade()
	{
		return false;
	}
	
	@Override
	public void write(ByteBuffer output)
	{
		// Order must match the stream constructor: the type byte from the base, then rarity, then
		// durability, then whatever the subclass appends.
		super.write(output);
		output.put(Rarity);
		output.put(Durability);
	}
	
	@Override
	public final int getActualCreditValue()
	{
		// Integer arithmetic, multiplied before dividing so that partial percentages are not
		// truncated to zero: a max value of 24000 at durability 50 gives 24000 * 50 / 100 = 12000.
		return (getMaxCreditValue() * Durability) / 100;
	}

	@Override
	public final int getStarPortSellValue()
	{
		// One tenth of the durability-scaled value, truncated, so 12000 becomes 1200.
		return getActualCreditValue() / 10;
	}

	public abstract int getEPCost();
	
	public final int getRequiredLevel()
	{
		// Rarity 1 yields 0, which appendProsAndCons leaves out; rarity 3 yields (3 - 1) * 7 = 14.
		return (Rarity - 1) * 7;
	}

	public final void appendProsAndCons(StringBuilder pros, StringBuilder cons)
	{
		// Every value is read once up front. Each then adds at most one line, positive values to
		// pros and negative to cons, except movement, repair speed and incoming damage, where the
		// lower number is the better one.
		final int epBonus = getEPBonus();
		final int stackSize = getResourceCapacityBonus();
		final int hull = getHullBonus();
		final float speedAdjust = getMoveSpeedMilisAdjust();
		final float repairSpeedMod = getRepairSpeedMod();
		final float outRepairMod = getOutgoingRepairMod();
		final float crit = getCriticalPercentAdjust();
		final float evasion = getEvasionPercentAdjust();
		final float hit = getToHitPercentAdjust();
		final float splash = getSplashDamagePercentAdjust();
		final float outDmgMod = getOutgoingDamageMod();
		final float incDmgMod = getIncomingDamageMod();
		final float xpMod = getXpBonusMod();
		final int reqLevel = getRequiredLevel();
		
		if (epBonus > 0)
		{
			// A newline is added only when the builder already has text, so entries are separated
			// without a leading break, and text the caller passed in is still separated from the
			// first new line.
			if (pros.length() > 0)
				pros.append("\n");
			pros.append("+"); pros.append(Integer.toString(epBonus)); pros.append(" EquipPoints");
		}
		else if (epBonus < 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			// Negative integers already carry their minus sign, so only the pros lines get an
			// explicit plus.
			cons.append(Integer.toString(epBonus)); cons.append(" EquipPoints");
		}
		if (stackSize > 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			pros.append("+"); pros.append(Integer.toString(stackSize)); pros.append(" Resource Capacity");
		}
		else if (stackSize < 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append(Integer.toString(stackSize)); cons.append(" Resource Capacity");
		}
		if (hull > 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			pros.append("+"); pros.append(Integer.toString(hull)); pros.append(" Hull Capacity");
		}
		else if (hull < 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append(Integer.toString(hull)); cons.append(" Hull Capacity");
		}
		// Inverted: a negative adjustment shortens the cooldown and counts as a pro. Milliseconds
		// are shown as seconds using float division, so -500 becomes -0.5 before rounding.
		if (speedAdjust < 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			pros.append(StringUtility.roundTwoDecimals(speedAdjust / 1000)); pros.append("s Movement Cooldown");
		}
		else if (speedAdjust > 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append("+"); cons.append(StringUtility.roundTwoDecimals(speedAdjust / 1000)); cons.append("s Movement Cooldown");
		}
		if (repairSpeedMod < 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			// The mod getters return fractions that are scaled by 100 for display, so -0.1 becomes
			// -10; a negative repair speed mod is listed as a pro.
			pros.append(StringUtility.roundTwoDecimals(100 * repairSpeedMod)); pros.append("% Repair Speed");
		}
		else if (repairSpeedMod > 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append("+"); cons.append(StringUtility.roundTwoDecimals(100 * repairSpeedMod)); cons.append("% Repair Speed");
		}
		if (outRepairMod > 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			pros.append("+"); pros.append(StringUtility.roundTwoDecimals(100 * outRepairMod)); pros.append("% Metal Repairs");
		}
		else if (outRepairMod < 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append(StringUtility.roundTwoDecimals(100 * outRepairMod)); cons.append("% Metal Repairs");
		}
		// Crit, evasion, hit and splash adjustments are already percentages and are printed
		// without scaling, unlike the mods.
		if (crit > 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			pros.append("+"); pros.append(StringUtility.roundTwoDecimals(crit)); pros.append("% Critical Chance");
		}
		else if (crit < 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append(StringUtility.roundTwoDecimals(crit)); cons.append("% Critical Chance");
		}
		if (evasion > 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			pros.append("+"); pros.append(StringUtility.roundTwoDecimals(evasion)); pros.append("% Evasion Chance");
		}
		else if (evasion < 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append(StringUtility.roundTwoDecimals(evasion)); cons.append("% Evasion Chance");
		}
		if (hit > 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			pros.append("+"); pros.append(StringUtility.roundTwoDecimals(hit)); pros.append("% Hit Chance");
		}
		else if (hit < 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append(StringUtility.roundTwoDecimals(hit)); cons.append("% Hit Chance");
		}
		if (splash > 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			pros.append("+"); pros.append(StringUtility.roundTwoDecimals(splash)); pros.append("% Splash Damage Chance");
		}
		else if (splash < 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append(StringUtility.roundTwoDecimals(splash)); cons.append("% Splash Damage Chance");
		}
		if (outDmgMod > 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			pros.append("+"); pros.append(StringUtility.roundTwoDecimals(100 * outDmgMod)); pros.append("% Damage");
		}
		else if (outDmgMod < 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append(StringUtility.roundTwoDecimals(100 * outDmgMod)); cons.append("% Damage");
		}
		// Also inverted: a negative incoming mod reduces damage taken and is a pro, while a
		// positive one is labelled as a vulnerability.
		if (incDmgMod < 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			pros.append(StringUtility.roundTwoDecimals(100 * incDmgMod)); pros.append("% Damage Reduction");
		}
		else if (incDmgMod > 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append("+"); cons.append(StringUtility.roundTwoDecimals(100 * incDmgMod)); cons.append("% Damage Vulnerable");
		}
		if (xpMod > 0)
		{
			if (pros.length() > 0)
				pros.append("\n");
			// A mod of 0.04 is scaled to 4 before formatting.
			pros.append("+"); pros.append(StringUtility.roundTwoDecimals(100 * xpMod)); pros.append("% XP Gain");
		}
		else if (xpMod < 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append(StringUtility.roundTwoDecimals(100 * xpMod)); cons.append("% XP Gain");
		}
		// A level requirement only ever goes into cons, and it is appended last.
		if (reqLevel > 0)
		{
			if (cons.length() > 0)
				cons.append("\n");
			cons.append("Requires Level "); cons.append(Integer.toString(reqLevel));
		}
	}

	//  Overridden by specialized item classes.
	public int getEPBonus()
	{
		// Each bonus getter in this class returns zero, which appendProsAndCons skips, so a line
		// appears only where a subclass returns a nonzero value.
		return 0;
	}
	public int getResourceCapacityBonus()
	{
		return 0;
	}
	public int getMoveSpeedMilisAdjust()
	{
		return 0;
	}
	public float getRepairSpeedMod()
	{
		return 0;
	}
	public float getOutgoingRepairMod()
	{
		return 0;
	}
	public float getCriticalPercentAdjust()
	{
		return 0;
	}
	public float getEvasionPercentAdjust()
	{
		return 0;
	}
	public float getToHitPercentAdjust()
	{
		return 0;
	}
	public float getOutgoingDamageMod()
	{
		return 0;
	}
	public float getIncomingDamageMod()
	{
		return 0;
	}
	public float getXpBonusMod()
	{
		return 0;
	}
	public int getHullBonus()
	{
		return 0;
	}
	public float getSplashDamagePercentAdjust()
	{
		return 0;
	}
}
