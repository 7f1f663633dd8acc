/*
 * Models an engine equipment item identified by a one-byte class code from 0 to 6. It is
 * serialized as the superclass fields followed by that byte and read back in the same order. The
 * credit value scales with the square of Rarity by class tier, and the to-hit bonus grows with
 * Rarity. Only Stealth adds a description.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class EngineItem extends EquipmentItem {
	
	public static final String getName(byte engine_class)
	{
		String s;
		switch(engine_class)
		{
			case EngineItem.GRAVITY:
				s = "Gravity Drive";
				break;
			case EngineItem.SKIP:
				s = "Skip Drive";
				break;
			case EngineItem.FISSION:
				s = "Fission Drive";
				break;
			case EngineItem.IMPULSE:
				s = "Impulse Drive";
				break;
			case EngineItem.FUSION:
				s = "Fusion Drive";
				break;
			case EngineItem.NEUTRON:
				s = "Neutron Drive";
				break;
			case EngineItem.STEALTH:
				s = "Stealth Drive";
				break;
			default:
				s = "NAME ERROR";
		}
		return s;
	}
	
	/**
	 * Gravity has no case in getMaxCreditValue, so it is priced at the default tier.
	 */
	public static final byte GRAVITY = 0, SKIP = 1, FISSION = 2, IMPULSE = 3,
		FUSION = 4, NEUTRON = 5, STEALTH = 6;
	
	public final byte Class;
	
	public EngineItem(byte engine_class, byte itemRarity, int maxDurability) {
		super(InventoryItem.ENGINE, itemRarity, maxDurability);
		Class = engine_class;
	}
	protected EngineItem(ByteBuffer input) {
		super(InventoryItem.ENGINE, input);
		// One class byte follows the superclass fields, matching what write appends.
		Class = input.get();
	}

	@Override
	protected boolean equals(EquipmentItem item) {
		if (((item instanceof EngineItem) == false))
			return false;
		
		EngineItem test = ((EngineItem)item);
		return (test.Class == Class);
	}

    @Override public final void write(ByteBuffer output) {
        super.write(output);
        
        output.put(Class);
    }
	
	@Override public int getEPCost()
	{
		int E = 0;
		// The switch has no cases, so every engine costs 0 EP.
		switch(Class)
		{
		}
		return E;
	}
    /**
     * Value is a tier factor times Rarity squared; Gravity and any unknown code use 60000.
     * Example: Fusion at Rarity 3 gives 100000*9 = 900000.
     */
    @Override public final int getMaxCreditValue() {
    	int value;
    	switch(this.Class)
    	{
    		case EngineItem.SKIP:
    			value = 70000 * Rarity * Rarity;
    			break;
			case EngineItem.FISSION:
    			value = 80000 * Rarity * Rarity;
    			break;
			case EngineItem.IMPULSE:
    			value = 90000 * Rarity * Rarity;
    			break;
			case EngineItem.FUSION:
    			value = 100000 * Rarity * Rarity;
    			break;
    		case EngineItem.NEUTRON:
    			value = 200000 * Rarity * Rarity;
    			break;
			case EngineItem.STEALTH:
    			value = 400000 * Rarity * Rarity;
    			break;
			default:
				value = 60000 * Rarity * Rarity;
    	}
    	return value;
    }
	
    @Override public final void appendName(StringBuilder sb) {
        sb.append(getName(this.Class));
    }
    @Override public final void appendSubTitle(StringBuilder sb) {
        sb.append(ItemRarity.getName(this.Rarity));
        sb.append(" Engine");
    }
    @Override public final void appendDescription(StringBuilder sb) {
    	// Only Stealth appends text; every other class leaves the builder unchanged.
    	switch(this.Class)
    	{
    		case EngineItem.STEALTH:
    			sb.append("Silent Movement");
    			break;
    	}
    }
    
    @Override
    public String getIconTag() {
        // No engine class has an icon tag.
        return "";
    }
    
    /**
     * Every engine class falls to the default, so both this and the evasion adjustment return 0.
     */
    @Override public final int getMoveSpeedMilisAdjust() {
        int mod;
        switch(this.Class)
        {
            default:
                mod = 0;
        }
        return mod;
    }
    @Override public final float getEvasionPercentAdjust() {
        float bonus;
        switch(this.Class)
        {
            default:
                bonus = 0;
        }
        return bonus;
    }
    @Override public final float getToHitPercentAdjust() {
        // No bonus up to Rarity 3, then 2 per step above it, e.g. Rarity 5 gives 4.
        return Rarity <= 3 ? 0 : (Rarity - 3) * 2f;
    }
}
