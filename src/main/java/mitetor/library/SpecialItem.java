/*
 * A special equipment item, defined by its kind (technician, prospector, tank or scout) and the
 * ship class it requires. Both are persisted after the EquipmentItem fields, in the same order for
 * load and write. Its stat hooks return per-kind values that change linearly with Rarity, and Ship
 * sums them with its other slots. A special costs no EP.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class SpecialItem extends EquipmentItem
{
	// persistent
	public final byte Class;
	public byte RequiredShipClass;
	
	
	// constants
	public static final byte TECHNICIAN = 0;
	public static final byte PROSPECTOR = 1;
	public static final byte TANK = 2;
	public static final byte SCOUT = 3;
	
	/**
	 * Any ID outside 0..3 yields "NAME ERROR".
	 */
	public static final String getName(byte classID)
	{
		switch(classID)
		{
		case TECHNICIAN:
			return "Technician";
		case PROSPECTOR:
			return "Prospector";
		case TANK:
			return "Tank";
		case SCOUT:
			return "Scout";
			
		default:
			return "NAME ERROR";
		}
	}
	
	public SpecialItem(byte classID, byte shipClassID, byte rarityID, int durability)
	{
		super(InventoryItem.SPECIAL, rarityID, durability);
		
		this.Class = classID;
		this.RequiredShipClass = shipClassID;
	}
	
	//Load
	protected SpecialItem(ByteBuffer input)
	{
		// Reads Class and then RequiredShipClass after the superclass fields, matching write.
		super(InventoryItem.SPECIAL, input);
		
		this.Class = input.get();
		this.RequiredShipClass = input.get();
	}
	
	@Override
	protected boolean equals(EquipmentItem otherItem)
	{
		boolean outcome = false;
		
		if (otherItem instanceof SpecialItem)
		{
			SpecialItem castItem = (SpecialItem)otherItem;
			// Two specials are equal when kind and required ship class match; rarity and
			// durability are not compared here.
			if ((castItem.Class == this.Class) && (castItem.RequiredShipClass == this.RequiredShipClass))
				outcome = true;
		}
		
		return outcome;
	}
	
	//Save
	@Override
	public final void write(ByteBuffer output)
	{
		super.write(output);
		
		output.put(this.Class);
		output.put(this.RequiredShipClass);
	}
	
	@Override
	public final int getMaxCreditValue()
	{
		int base;
		
		// The class-based price is multiplied by Rarity, and the return multiplies by Rarity twice
		// more, so value grows with the cube of Rarity. For example, class 2 at rarity 2 gives 600
		// × 2 = 1200, then × 4 = 4800. Classes 8 and 9 share a price, and unlisted classes use
		// 300.
		switch (this.RequiredShipClass)
		{
		case 2:
			base = 600 * this.Rarity;
			break;
		case 3:
			base = 900 * this.Rarity;
			break;
		case 4:
			base = 3000 * this.Rarity;
			break;
		case 5:
			base = 3300 * this.Rarity;
			break;
		case 6:
			base = 3600 * this.Rarity;
			break;
		case 7:
			base = 3900 * this.Rarity;
			break;
		case 8:
		case 9:
			base = 12000 * this.Rarity;
			break;
		case 10:
			base = 21000 * this.Rarity;
			break;
		case 11:
			base = 30000 * this.Rarity;
			break;
		case 12:
			base = 39000 * this.Rarity;
			break;
			
		default:
			base = 300 * this.Rarity;
			break;
		}
		
		return base * this.Rarity * this.Rarity;
	}

	@Override
	public int getEPCost() {
		// Because the cost is 0, equipping a special never lowers Ship.getAvailableEP.
		return 0;
	}

	@Override
	public final void appendName(StringBuilder output)
	{
		output.append(SpecialItem.getName(this.Class));
	}
	
	@Override
	public final void appendSubTitle(StringBuilder output)
	{
		output.append(ItemRarity.getName(this.Rarity));
		output.append(" Special");
	}
	
	@Override
	public final void appendDescription(StringBuilder output)
	{	 
		output.append(ShipClass.getName(this.RequiredShipClass));
		output.append("-Class Ships");
	}
	
	@Override
	public String getIconTag()
	{
		String output = "ERR";
		// Unknown kinds keep the "ERR" tag.
		switch (this.Class)
		{
		case TECHNICIAN:
			output = "TECH";
			break;
		case TANK:
			output = "TANK";
			break;
		case PROSPECTOR:
			output = "MINE";
			break;
		case SCOUT:
			output = "SCOUT";
			break;
		}
		
		return output;
	}
	
	@Override
	public final float getOutgoingRepairMod()
	{
		float output = 0.0f;
		
		switch (this.Class)
		{
		case TECHNICIAN:
			// A technician at rarity 3 gives 0.8 + 0.2 = 1.0 here, and -0.8 + 0.2 = -0.6 in
			// getOutgoingDamageMod.
			output += (0.8f + (0.1f * (this.Rarity-1)));
			break;
		case PROSPECTOR:
			output += (0.1f + (0.02f * (this.Rarity-1)));
			break;
		}
		
		return output;
	}
	
	@Override
	public final float getOutgoingDamageMod()
	{
		float output = 0.0f;
		
		switch (this.Class)
		{
		case TECHNICIAN:
			output += (-0.8f + (0.1f * (this.Rarity-1)));
			break;
		case TANK:
			output += (-0.8f + (0.1f * (this.Rarity-1)));
			break;
		case PROSPECTOR:
			output += (-0.6f + (0.08f * (this.Rarity-1)));
			break;
		// SCOUT is the last case, so falling out of the switch needs no break.
		case SCOUT:
			output += (-0.2f + (0.04f * (this.Rarity-1)));
		}
		
		return output;
	}
	
	@Override
	public final float getIncomingDamageMod()
	{
		float output = 0.0f;
		
		switch (this.Class)
		{
		case TANK:
			// Tank lowers incoming damage by 0.5 at rarity 1, and by 0.02 more per rarity step.
			// Scout raises it by 0.1, shrinking by 0.01 per step.
			output += (-0.5f - (0.02f * (this.Rarity-1)));
			break;
		case SCOUT:
			output += (0.1f - (0.01f * (this.Rarity-1)));
			break;
		}
		
		return output;
	}

	@Override
	public final int getMoveSpeedMilisAdjust()
	{
		int output = 0;
		
		switch (this.Class)
		{
		case SCOUT:
			// Scout cuts move time by 2000 ms; Ship.getMoveSpeedMilis still floors the total at
			// 6000.
			output += -2000;
			break;
		}
		
		return output;
	}
}
