/*
 * Models a computer equipment item identified by a one-byte class code and the ship class it
 * requires. The class codes run 0x1 to 0x1c: seven lines with four marks each. An item is built
 * directly or read from a ByteBuffer in the same order write emits: superclass fields, then Class,
 * then RequiredShipClass. Display strings come from switches on Class. The credit value comes from
 * RequiredShipClass and Rarity cubed. The stat overrides switch on Class, apply a linear formula
 * in Rarity to the listed classes and return 0 for the rest.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class ComputerItem extends EquipmentItem {
	/**
	 * Set once in a constructor and never range-checked, so a value outside 0x1..0x1c read from a
	 * buffer yields "NAME ERROR" from getName and getIconTag and 0 from every stat switch.
	 */
	public final byte Class;
	/**
	 * Not final; it picks the price tier in getMaxCreditValue and is passed to ShipClass.getName
	 * for the description.
	 */
	public byte RequiredShipClass;
	
	/**
	 * Static so a name can be shown from a bare class code, e.g. 0xe gives "Cabal Mk. II"; any
	 * code without a case gives "NAME ERROR".
	 */
	public static final String getName(byte it_class)
	{
		String s;
		switch(it_class)
		{
			case ComputerItem.SAGE_MK_1:
				s = "Sage Mk. I";
				break;
			case ComputerItem.SAGE_MK_2:
				s = "Sage Mk. II";
				break;
			case ComputerItem.SAGE_MK_3:
				s = "Sage Mk. III";
				break;
			case ComputerItem.SAGE_MK_4:
				s = "Sage Mk. IV";
				break;
			case ComputerItem.TOIL_MK_1:
				s = "Toil Mk. I";
				break;
			case ComputerItem.TOIL_MK_2:
				s = "Toil Mk. II";
				break;
			case ComputerItem.TOIL_MK_3:
				s = "Toil Mk. III";
				break;
			case ComputerItem.TOIL_MK_4:
				s = "Toil Mk. IV";
				break;
			case ComputerItem.HAVOK_MK_1:
				s = "Havok Mk. I";
				break;
			case ComputerItem.HAVOK_MK_2:
				s = "Havok Mk. II";
				break;
			case ComputerItem.HAVOK_MK_3:
				s = "Havok Mk. III";
				break;
			case ComputerItem.HAVOK_MK_4:
				s = "Havok Mk. IV";
				break;
			case ComputerItem.CABAL_MK_1:
				s = "Cabal Mk. I";
				break;
			case ComputerItem.CABAL_MK_2:
				s = "Cabal Mk. II";
				break;
			case ComputerItem.CABAL_MK_3:
				s = "Cabal Mk. III";
				break;
			case ComputerItem.CABAL_MK_4:
				s = "Cabal Mk. IV";
				break;
			case ComputerItem.AGENT_MK_1:
				s = "Agent Mk. I";
				break;
			case ComputerItem.AGENT_MK_2:
				s = "Agent Mk. II";
				break;
			case ComputerItem.AGENT_MK_3:
				s = "Agent Mk. III";
				break;
			case ComputerItem.AGENT_MK_4:
				s = "Agent Mk. IV";
				break;
			case ComputerItem.DRONE_MK_1:
				s = "Drone Mk. I";
				break;
			case ComputerItem.DRONE_MK_2:
				s = "Drone Mk. II";
				break;
			case ComputerItem.DRONE_MK_3:
				s = "Drone Mk. III";
				break;
			case ComputerItem.DRONE_MK_4:
				s = "Drone Mk. IV";
				break;
			case ComputerItem.WARRIOR_MK_1:
				s = "Warrior Mk. I";
				break;
			case ComputerItem.WARRIOR_MK_2:
				s = "Warrior Mk. II";
				break;
			case ComputerItem.WARRIOR_MK_3:
				s = "Warrior Mk. III";
				break;
			case ComputerItem.WARRIOR_MK_4:
				s = "Warrior Mk. IV";
				break;
			default:
				s = "NAME ERROR";
		}
		return s;
	}
	
	public static final byte SAGE_MK_1 = 0x1;
	public static final byte SAGE_MK_2 = 0x2;
	public static final byte SAGE_MK_3 = 0x3;
	public static final byte SAGE_MK_4 = 0x4;
	public static final byte TOIL_MK_1 = 0x5;
	public static final byte TOIL_MK_2 = 0x6;
	public static final byte TOIL_MK_3 = 0x7;
	public static final byte TOIL_MK_4 = 0x8;
    public static final byte HAVOK_MK_1 = 0x9;
    public static final byte HAVOK_MK_2 = 0xa;
    public static final byte HAVOK_MK_3 = 0xb;
    public static final byte HAVOK_MK_4 = 0xc;
    public static final byte CABAL_MK_1 = 0xd;
    public static final byte CABAL_MK_2 = 0xe;
    public static final byte CABAL_MK_3 = 0xf;
    public static final byte CABAL_MK_4 = 0x10;
    public static final byte AGENT_MK_1 = 0x11;
    public static final byte AGENT_MK_2 = 0x12;
    public static final byte AGENT_MK_3 = 0x13;
    public static final byte AGENT_MK_4 = 0x14;
    public static final byte DRONE_MK_1 = 0x15;
    public static final byte DRONE_MK_2 = 0x16;
    public static final byte DRONE_MK_3 = 0x17;
    public static final byte DRONE_MK_4 = 0x18;
    public static final byte WARRIOR_MK_1 = 0x19;
    public static final byte WARRIOR_MK_2 = 0x1a;
    public static final byte WARRIOR_MK_3 = 0x1b;
    public static final byte WARRIOR_MK_4 = 0x1c;
	
	public ComputerItem(byte computer_class, byte requiredShipClass,
			byte itemRarity, int maxDurability) {
		// The COMPUTER type tag goes to the superclass, so callers supply only the
		// computer-specific fields.
		super(InventoryItem.COMPUTER, itemRarity, maxDurability);
		Class = computer_class;
		RequiredShipClass = requiredShipClass;
	}
	protected ComputerItem(ByteBuffer input) {
		// The superclass constructor consumes its own fields first, so the two bytes read next
		// must be the ones write puts after super.write.
		super(InventoryItem.COMPUTER, input);
		Class = input.get();
        RequiredShipClass = input.get();
	}

	@Override
	protected boolean equals(EquipmentItem item) {
		if (((item instanceof ComputerItem) == false))
			return false;
		
		ComputerItem test = ((ComputerItem)item);
		return (test.Class == Class &&
				test.RequiredShipClass == RequiredShipClass);
	}

    @Override public final void write(ByteBuffer output) {
        // Two bytes follow the superclass output in the order the buffer constructor reads them;
        // changing either side alone misaligns every later read.
        super.write(output);
        
        output.put(Class);
        output.put(RequiredShipClass);
    }
	
	/**
	 * Computers cost no EP regardless of class or rarity.
	 */
	@Override public int getEPCost()
	{
		return 0;
	}
    /**
     * Value is a tier factor times Rarity cubed, with the tier chosen by RequiredShipClass; ship
     * classes 8 and 9 share 4000, and any class without a case, such as 1 or 13, uses 100.
     * Example: ship class 4 at Rarity 3 gives 1000*27 = 27000.
     */
    @Override public final int getMaxCreditValue() {
    	int value;
    	// priced by the required ship class
    	switch(this.RequiredShipClass)
    	{
    		case 2:
    			value = 200 * Rarity * Rarity * Rarity;
    			break;
    		case 3:
    			value = 300 * Rarity * Rarity * Rarity;
    			break;
    		case 4:
    			value = 1000 * Rarity * Rarity * Rarity;
    			break;
    		case 5:
    			value = 1100 * Rarity * Rarity * Rarity;
    			break;
    		case 6:
    			value = 1200 * Rarity * Rarity * Rarity;
    			break;
    		case 7:
    			value = 1300 * Rarity * Rarity * Rarity;
    			break;
    		case 8:
    		case 9:
    			value = 4000 * Rarity * Rarity * Rarity;
    			break;
    		case 10:
    			value = 7000 * Rarity * Rarity * Rarity;
    			break;
    		case 11:
    			value = 10000 * Rarity * Rarity * Rarity;
    			break;
    		case 12:
    			value = 13000 * Rarity * Rarity * Rarity;
    			break;
    		default:
    			value = 100 * Rarity * Rarity * Rarity;
    	}
    	return value;
    }
	
    @Override public final void appendName(StringBuilder sb) {
        sb.append(getName(this.Class));
    }
    @Override public final void appendSubTitle(StringBuilder sb) {
        // Subtitle reads as the rarity name followed by " Computer".
        sb.append(ItemRarity.getName(this.Rarity));
        sb.append(" Computer");
    }
    @Override public final void appendDescription(StringBuilder sb) {
        // Description is the required ship class name followed by "-Class Ships".
        sb.append(ShipClass.getName(RequiredShipClass));
        sb.append("-Class Ships");
    }
    
    /**
     * Short tag is the line's initial plus the mark in Roman numerals, e.g. HAVOK_MK_3 gives
     * "H-III"; codes without a case give "NAME ERROR".
     */
    @Override
    public String getIconTag() {
        String s;
        switch(this.Class)
        {
            case ComputerItem.SAGE_MK_1:
                s = "S-I";
                break;
            case ComputerItem.SAGE_MK_2:
                s = "S-II";
                break;
            case ComputerItem.SAGE_MK_3:
                s = "S-III";
                break;
            case ComputerItem.SAGE_MK_4:
                s = "S-IV";
                break;
            case ComputerItem.TOIL_MK_1:
                s = "T-I";
                break;
            case ComputerItem.TOIL_MK_2:
                s = "T-II";
                break;
            case ComputerItem.TOIL_MK_3:
                s = "T-III";
                break;
            case ComputerItem.TOIL_MK_4:
                s = "T-IV";
                break;
            case ComputerItem.HAVOK_MK_1:
                s = "H-I";
                break;
            case ComputerItem.HAVOK_MK_2:
                s = "H-II";
                break;
            case ComputerItem.HAVOK_MK_3:
                s = "H-III";
                break;
            case ComputerItem.HAVOK_MK_4:
                s = "H-IV";
                break;
            case ComputerItem.CABAL_MK_1:
                s = "C-I";
                break;
            case ComputerItem.CABAL_MK_2:
                s = "C-II";
                break;
            case ComputerItem.CABAL_MK_3:
                s = "C-III";
                break;
            case ComputerItem.CABAL_MK_4:
                s = "C-IV";
                break;
            case ComputerItem.AGENT_MK_1:
                s = "A-I";
                break;
            case ComputerItem.AGENT_MK_2:
                s = "A-II";
                break;
            case ComputerItem.AGENT_MK_3:
                s = "A-III";
                break;
            case ComputerItem.AGENT_MK_4:
                s = "A-IV";
                break;
            case ComputerItem.DRONE_MK_1:
                s = "D-I";
                break;
            case ComputerItem.DRONE_MK_2:
                s = "D-II";
                break;
            case ComputerItem.DRONE_MK_3:
                s = "D-III";
                break;
            case ComputerItem.DRONE_MK_4:
                s = "D-IV";
                break;
            case ComputerItem.WARRIOR_MK_1:
                s = "W-I";
                break;
            case ComputerItem.WARRIOR_MK_2:
                s = "W-II";
                break;
            case ComputerItem.WARRIOR_MK_3:
                s = "W-III";
                break;
            case ComputerItem.WARRIOR_MK_4:
                s = "W-IV";
                break;
            default:
                    s = "NAME ERROR";
        }
        return s;
    }
    
    @Override public final float getXpBonusMod() {
        float mod;
        switch(this.Class)
        {
            case ComputerItem.AGENT_MK_1:
            case ComputerItem.TOIL_MK_1:
            case ComputerItem.HAVOK_MK_1:
            case ComputerItem.CABAL_MK_1:
            case ComputerItem.DRONE_MK_1:
            case ComputerItem.WARRIOR_MK_1:
                mod = Rarity * 0.03f - 0.53f;
                break;
            case ComputerItem.CABAL_MK_3:
                mod = Rarity * 0.03f - 0.33f;
                break;
            case ComputerItem.SAGE_MK_1:
            case ComputerItem.SAGE_MK_2:
            case ComputerItem.SAGE_MK_3:
            case ComputerItem.SAGE_MK_4:
                mod = 0.06f + Rarity * 0.01f;
                break;
            default:
                mod = 0f;
        }
        return mod;
    }

    /**
     * Only the Toil line adds EP, 1 below Rarity 5 and 2 from Rarity 5 up; bonus starts at 0 so
     * every other class falls through to 0.
     */
    @Override public final int getEPBonus() {
        int bonus = 0;
        switch(this.Class)
        {
            case ComputerItem.TOIL_MK_1:
            case ComputerItem.TOIL_MK_2:
            case ComputerItem.TOIL_MK_3:
            case ComputerItem.TOIL_MK_4:
                bonus = Rarity < 5 ? 1 : 2;
                break;
        }
        return bonus;
    }
    /**
     * Mk. IV of Sage, Toil, Cabal, Agent and Drone get Rarity-16, a penalty until Rarity passes 16
     * (Rarity 6 gives -10); every Havok mark gets 9+Rarity; Warrior Mk. IV gets 0.
     */
    @Override public final float getToHitPercentAdjust() {
        float bonus;
        switch(this.Class)
        {
            case ComputerItem.SAGE_MK_4:
            case ComputerItem.TOIL_MK_4:
            case ComputerItem.CABAL_MK_4:
            case ComputerItem.AGENT_MK_4:
            case ComputerItem.DRONE_MK_4:
                bonus = Rarity - 16;
                break;
            case ComputerItem.HAVOK_MK_1:
            case ComputerItem.HAVOK_MK_2:
            case ComputerItem.HAVOK_MK_3:
            case ComputerItem.HAVOK_MK_4:
                bonus = 9 + Rarity;
                break;
            default:
                bonus = 0f;
        }
        return bonus;
    }
    /**
     * Every Cabal mark gets 6+Rarity; Agent and Drone Mk. IV get Rarity*0.5-6.5, e.g. Rarity 5
     * gives -4.0.
     */
    @Override public final float getCriticalPercentAdjust() {
        float bonus;
        switch(this.Class)
        {
            case ComputerItem.CABAL_MK_1:
            case ComputerItem.CABAL_MK_2:
            case ComputerItem.CABAL_MK_3:
            case ComputerItem.CABAL_MK_4:
                bonus = 6 + Rarity;
                break;
            case ComputerItem.AGENT_MK_4:
            case ComputerItem.DRONE_MK_4:
                bonus = Rarity * 0.5f - 6.5f;
                break;
            default:
                bonus = 0f;
        }
        return bonus;
    }
    /**
     * Toil Mk. I, Cabal Mk. IV and Warrior Mk. IV get Rarity-9; every Agent mark gets 6+Rarity,
     * which is why Agent Mk. III is absent from the Mk. III group; the other Mk. III items get
     * Rarity-16.
     */
    @Override public final float getEvasionPercentAdjust() {
        float bonus;
        switch(this.Class)
        {
            case ComputerItem.TOIL_MK_1:
            case ComputerItem.CABAL_MK_4:
            case ComputerItem.WARRIOR_MK_4:
                bonus = Rarity - 9;
                break;
            case ComputerItem.AGENT_MK_1:
            case ComputerItem.AGENT_MK_2:
            case ComputerItem.AGENT_MK_3:
            case ComputerItem.AGENT_MK_4:
                bonus = 6 + Rarity;
                break;
            case ComputerItem.SAGE_MK_3:
            case ComputerItem.TOIL_MK_3:
            case ComputerItem.HAVOK_MK_3:
            case ComputerItem.CABAL_MK_3:
            case ComputerItem.DRONE_MK_3:
            case ComputerItem.WARRIOR_MK_3:
                bonus = Rarity - 16;
                break;
            default:
                bonus = 0f;
        }
        return bonus;
    }
    @Override public final float getSplashDamagePercentAdjust() {
        float bonus;
        switch(this.Class)
        {
            case ComputerItem.SAGE_MK_1:
            case ComputerItem.HAVOK_MK_4:
            case ComputerItem.CABAL_MK_1:
                bonus = Rarity - 10;
                break;
            case ComputerItem.DRONE_MK_1:
            case ComputerItem.DRONE_MK_2:
            case ComputerItem.DRONE_MK_3:
            case ComputerItem.DRONE_MK_4:
                bonus = 9 + Rarity;
                break;
            default:
                bonus = 0f;
        }
        return bonus;
    }
    
    /**
     * Both formulas reach 0 at Rarity 11 and are negative below it: the first group changes 0.04
     * per rarity step, the second 0.02, e.g. Rarity 6 gives -0.20 and -0.10.
     */
    @Override public final float getOutgoingRepairMod() {
        float mod;
        switch(this.Class)
        {
            case ComputerItem.SAGE_MK_1:
            case ComputerItem.HAVOK_MK_4:
            case ComputerItem.WARRIOR_MK_4:
                mod = Rarity * 0.04f - 0.44f;
                break;
            case ComputerItem.SAGE_MK_4:
            case ComputerItem.TOIL_MK_4:
            case ComputerItem.HAVOK_MK_1:
            case ComputerItem.CABAL_MK_2:
            case ComputerItem.DRONE_MK_3:
            case ComputerItem.WARRIOR_MK_2:
                mod = Rarity * 0.02f - 0.22f;
                break;
            default:
                mod = 0f;
        }
        return mod;
    }
    /**
     * Agent Mk. II gets Rarity*0.01-0.09, 0 at Rarity 9; every Warrior mark gets 0.02+Rarity*0.01,
     * e.g. Rarity 3 gives 0.05.
     */
    @Override public final float getOutgoingDamageMod() {
        float mod;
        switch(this.Class)
        {
            case ComputerItem.AGENT_MK_2:
                mod = Rarity * 0.01f - 0.09f;
                break;
            case ComputerItem.WARRIOR_MK_1:
            case ComputerItem.WARRIOR_MK_2:
            case ComputerItem.WARRIOR_MK_3:
            case ComputerItem.WARRIOR_MK_4:
                mod = 0.02f + Rarity * 0.01f;
                break;
            default:
                mod = 0f;
        }
        return mod;
    }
    /**
     * 0.11-Rarity*0.01 falls as rarity rises and reaches 0 at Rarity 11, e.g. Rarity 3 gives 0.08.
     */
    @Override public final float getIncomingDamageMod() {
        float mod;
        switch(this.Class)
        {
            case ComputerItem.SAGE_MK_2:
            case ComputerItem.TOIL_MK_2:
            case ComputerItem.HAVOK_MK_2:
            case ComputerItem.DRONE_MK_1:
            case ComputerItem.WARRIOR_MK_1:
                mod = 0.11f - Rarity * 0.01f;
                break;
            default:
                mod = 0f;
        }
        return mod;
    }
    
    /**
     * The listed classes get Rarity-11; Agent Mk. III gets Rarity-26, so it stays negative for
     * much higher rarities.
     */
    @Override public final int getResourceCapacityBonus() {
        int mod;
        switch(this.Class)
        {
            case ComputerItem.TOIL_MK_3:
            case ComputerItem.HAVOK_MK_3:
            case ComputerItem.AGENT_MK_1:
            case ComputerItem.DRONE_MK_2:
            case ComputerItem.WARRIOR_MK_3:
                mod = Rarity - 11;
                break;
            case ComputerItem.AGENT_MK_3:
                mod = Rarity - 26;
                break;
            default:
                mod = 0;
        }
        return mod;
    }
    
    /**
     * Every Mk. II gets 4200-Rarity*200, e.g. Rarity 5 gives 3200; Sage and Agent Mk. III get half
     * that, 2100-Rarity*100; both reach 0 at Rarity 21.
     */
    @Override public final int getMoveSpeedMilisAdjust() {
        int mod;
        switch(this.Class)
        {
            case ComputerItem.SAGE_MK_2:
            case ComputerItem.TOIL_MK_2:
            case ComputerItem.HAVOK_MK_2:
            case ComputerItem.CABAL_MK_2:
            case ComputerItem.AGENT_MK_2:
            case ComputerItem.DRONE_MK_2:
            case ComputerItem.WARRIOR_MK_2:
                mod = 4200 - Rarity * 200;
                break;
            case ComputerItem.SAGE_MK_3:
            case ComputerItem.AGENT_MK_3:
                mod = 2100 - Rarity * 100;
                break;
            default:
                mod = 0;
        }
        return mod;
    }
}
