/*
 * A Ship is a player combat entity whose persistent state is its class, five resource counts, a
 * PvP flag, XP, seven equipment slots and an inventory. The ByteBuffer constructor reads that
 * state in exactly the order write emits it, after the superclass fields. Derived stats such as
 * EP, hull, cargo capacity, combat modifiers and speeds are recomputed on every call. Each starts
 * from a base or level-based value and adds the contribution of every non-null slot, so equipment
 * changes apply at once. The cooldown fields are not persisted; update counts them down and reset
 * zeroes them.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class Ship extends PlayerCombatEntity 
{
	// persistent
	public byte Class;
    
	/**
	 * Counts are signed bytes; getResourceCapacity clamps capacity to Byte.MAX_VALUE (127), which
	 * keeps a full hold representable.
	 */
	public byte DarkMatter;
    public byte Radioactives;
    public byte Metals;
    public byte Gas;
    public byte Organics;
    
    /**
     * Stored as 127 for true and -128 for false.
     */
    public boolean PvPFlag;
    public int XP;
    
    public WeaponItem Weapon;
    public ArmorItem Armor;
    public StorageItem Storage;
    public HarvesterItem Harvester;
    public EngineItem Engine;
    public ComputerItem Computer;
    public SpecialItem Special;
    
    public ArrayList<InventoryItem> Inventory = new ArrayList<InventoryItem>();
    
    
    // non-persistent
    public int HarvestCooldown_Mili;
    public int RepairCooldown_Mili;
    
    /**
     * DefensiveLogout is reported through isDefenseUnit, and Offline through isNpcImmune.
     */
    public boolean DefensiveLogout;
    public boolean Offline;
    
    
  //Load
  	public Ship(ByteBuffer input)
  	{
  		// The superclass reads its own fields first. The reads below must follow write's order
  		// exactly, or every later field is misaligned.
  		super(Entity.SHIP, input);
		
  		this.Class = input.get();
  		this.DarkMatter = input.get();
  		this.Radioactives = input.get();
  		this.Metals = input.get();
  		this.Gas = input.get();
  		this.Organics = input.get();
  		
  		// Any byte other than 127 loads as false.
  		this.PvPFlag = (input.get() == (byte)127 ? true : false);
  		this.XP = input.getInt();
  		// Each slot is rebuilt by InventoryItem.instantiate. If a stored item is non-null and of
  		// another item type, the cast throws ClassCastException.
  		this.Weapon = (WeaponItem)InventoryItem.instantiate(input);
 		this.Armor = (ArmorItem)InventoryItem.instantiate(input);
 		this.Storage = (StorageItem)InventoryItem.instantiate(input);
 		this.Harvester = (HarvesterItem)InventoryItem.instantiate(input);
 		this.Engine = (EngineItem)InventoryItem.instantiate(input);
 		this.Computer = (ComputerItem)InventoryItem.instantiate(input);
 		this.Special = (SpecialItem)InventoryItem.instantiate(input);
  		// The count is one signed byte. write caps the list at 120 so the count stays positive.
  		int inventorySize = input.get();
  		InventoryItem loadedItem = null;
  		
  		for (int i=0; i < inventorySize; i++)
  		{
  			loadedItem = InventoryItem.instantiate(input);
  			// Null results are skipped, so the loaded list can be shorter than the stored count.
  			if (loadedItem != null)
  				this.Inventory.add(loadedItem);
  		}
  	}
	
	//Create
	public Ship(short id)
	{
		// A new ship starts at class 0 with only a weapon equipped. Its storage and armor go into
		// the inventory unequipped, and resources and XP stay at zero.
		super(Entity.SHIP, id);
		
		this.Class = 0;
		
		this.Weapon = new WeaponItem((byte)0, 1, (byte)1, 100);
		this.Inventory.add(new StorageItem(1, (byte)1, 100));
		this.Inventory.add(new ArmorItem((byte)1, 1, (byte)1, 100));
	}
	
	//Save
	@Override
	public void write(ByteBuffer output)
	{
		super.write(output);
		
		output.put(this.Class);
		output.put(this.DarkMatter);
		output.put(this.Radioactives);
		output.put(this.Metals);
		output.put(this.Gas);
		output.put(this.Organics);
		
		
		output.put((this.PvPFlag ? (byte)127 : (byte)-128));
		output.putInt(this.XP);
		// An empty slot is written as the single byte -128 in place of the item's data.
		if ( this.Weapon == null )
			output.put((byte)-128);
		else
			this.Weapon.write(output);
		
		if ( this.Armor == null )
			output.put((byte)-128);
		else
			this.Armor.write(output);
		
		if ( this.Storage == null )
			output.put((byte)-128);
		else
			this.Storage.write(output);
		
		if ( this.Harvester == null )
			output.put((byte)-128);
		else
			this.Harvester.write(output);
		
		if ( this.Engine == null )
			output.put((byte)-128);
		else
			this.Engine.write(output);
		
		if ( this.Computer == null )
			output.put((byte)-128);
		else
			this.Computer.write(output);
		
		if ( this.Special == null )
			output.put((byte)-128);
		else
			this.Special.write(output);
		
		// Drops items from the end of the live list until 120 remain, so the size fits one signed
		// byte. The removed items are gone from the ship itself, not just from the saved data.
		while (this.Inventory.size() > 120)
		{
			this.Inventory.remove(this.Inventory.size() - 1);
		}
		output.put((byte)this.Inventory.size());
		
		for ( InventoryItem itr : this.Inventory )
		{
			itr.write(output);
		}
	}
	
	/**
	 * The formula simplifies to (-3.5 + sqrt(20.25 + XP/5)) / 10. XP 0 gives (-3.5 + 4.5) / 10 =
	 * 0.1, and XP 1000 gives (-3.5 + 14.84) / 10 ≈ 1.134. The 10.0f divisor avoids integer
	 * division.
	 */
	public final float getLevel()
	{
		// Converts accumulated XP into a fractional level by solving a quadratic.
		return (-3.5f + (float)Math.sqrt((12.25f - 2 * (-4 - (this.XP / 10.0f)))) ) / (10.0f);
	}

	@Override
	public String getName()
	{
		// The displayed name is the ship class name, not a player name.
		return ShipClass.getName(this.Class);
	}
	
	@Override
	public final void reset()
	{
		// Local cooldowns are cleared before the superclass resets its own state.
		this.HarvestCooldown_Mili = 0;
		this.RepairCooldown_Mili = 0;
		super.reset();
	}
	
	@Override
	public final void update(int millisecondsElapsed)
	{
		super.update(millisecondsElapsed);

		// Cooldowns only decrease while positive, so they can end below zero. For example, 300
		// with 500 ms elapsed leaves -200, and later ticks leave that value alone.
		if ( this.HarvestCooldown_Mili > 0 )
			this.HarvestCooldown_Mili -= millisecondsElapsed;
		if ( this.RepairCooldown_Mili > 0 )
			this.RepairCooldown_Mili -= millisecondsElapsed;
	}
	
	@Override
	public final int getEntityEPValue()
	{
		return ShipClass.getBaseEP(this.Class);
	}

	/**
	 * 
	 * @return returns free EP to use for equipment; the calculation is done at runtime.
	 */
	public final int getAvailableEP()
	{	
		// This can be negative when equipped items cost more EP than the base plus bonuses
		// provide.
		return (this.getMaxEP() - this.getUsedEP());
	}
	
	/**
	 * Only equipped slots count; items sitting in Inventory add no cost.
	 */
	public final int getUsedEP()
	{
		int usedEP = 0;
		
		if (this.Weapon != null)
			usedEP += Weapon.getEPCost();
		
		if (this.Armor != null)
			usedEP += Armor.getEPCost();
		
		if (this.Storage != null)
			usedEP += this.Storage.getEPCost();

		if (this.Harvester != null)
			usedEP += this.Harvester.getEPCost();

		if (this.Engine != null)
			usedEP += this.Engine.getEPCost();
		
		if (this.Computer != null)
			usedEP += this.Computer.getEPCost();
		
		if (this.Special != null)
			usedEP += this.Special.getEPCost();
		

		return usedEP;
	}
	
	public final int getMaxEP()
	{
		// Capacity is the class base EP plus each equipped item's EP bonus.
		int maxEP = ShipClass.getBaseEP(this.Class);
		
		if ( this.Weapon != null )
			maxEP += this.Weapon.getEPBonus();
		
		if ( this.Armor != null )
			maxEP += this.Armor.getEPBonus();
		
		if ( this.Storage != null )
			maxEP += Storage.getEPBonus();
		
		if ( this.Harvester != null )
			maxEP += this.Harvester.getEPBonus();

		if ( this.Engine != null )
			maxEP += this.Engine.getEPBonus();		

		if ( this.Computer != null )
			maxEP += this.Computer.getEPBonus();
		
		if ( this.Special != null )
			maxEP += this.Special.getEPBonus();
		
		return maxEP;
	}
	
	public final int getHarvestSpeedMilis()
	{
		// With no harvester, a harvest takes 90000 ms and collects 1 unit.
		return ( this.Harvester == null ? 90000 : this.Harvester.getHarvestSpeedMilis() );
	}
	
	public final int getHarvestCapacity()
	{
		return ( this.Harvester == null ? 1 : this.Harvester.getHarvestCapacity() );
	}
	
	public final int getResourceCapacity()
	{
		// Starts at 10 plus item bonuses, then is clamped to 0..127. For example, bonuses
		// totalling 150 give 160, which is returned as 127.
		int capacity = 10;
		
		if (this.Weapon != null)
			capacity += this.Weapon.getResourceCapacityBonus();
		
		if (this.Armor != null)
			capacity += this.Armor.getResourceCapacityBonus();
		
		if (this.Storage != null)
			capacity += this.Storage.getResourceCapacityBonus();

		if (this.Harvester != null)
			capacity += this.Harvester.getResourceCapacityBonus();
		
		if (this.Engine != null)
			capacity += this.Engine.getResourceCapacityBonus();
		
		if (this.Computer != null)
			capacity += this.Computer.getResourceCapacityBonus();
		
		if (this.Special != null)
			capacity += this.Special.getResourceCapacityBonus();
		
		if ( capacity <= 0 )
			capacity = 0;
		else if ( capacity > Byte.MAX_VALUE )
			capacity = Byte.MAX_VALUE;
		
		return capacity;
	}
	
	public final int getResourceCount(byte resourceID)
	{
		int count = 0;
		
		// IDs 0 to 4 map to organics, gas, metals, radioactives and dark matter; any other ID
		// returns 0.
		switch (resourceID)
		{
		case 0:
			count = this.Organics;
			break;
		case 1:
			count = this.Gas;
			break;
		case 2:
			count = this.Metals;
			break;
		case 3:
			count = this.Radioactives;
			break;
		case 4:
			count = this.DarkMatter;
			break;
		}
		
		return count;
	}
	
	@Override
	public final float getSplashPercentBonus()
	{
		// The base is level × 0.05; class 9 ships get a flat extra 5.0 before item adjustments.
		float output = (this.getLevel() * 0.05f);
		
		if ( this.Class == 9 )
			output += 5.0f;
		
		if ( this.Weapon != null )
			output += this.Weapon.getSplashDamagePercentAdjust();
		
		if ( this.Armor != null )
			output += this.Armor.getSplashDamagePercentAdjust();
		
		if ( this.Storage != null )
			output += this.Storage.getSplashDamagePercentAdjust();
		
		if ( this.Harvester != null )
			output += this.Harvester.getSplashDamagePercentAdjust();

		if ( this.Engine != null )
			output += this.Engine.getSplashDamagePercentAdjust();		

		if ( this.Computer != null )
			output += this.Computer.getSplashDamagePercentAdjust();
		
		if ( this.Special != null )
			output += this.Special.getSplashDamagePercentAdjust();
		
		return output;
	}
	
	@Override
	public int getMaxHull()
	{		
		// Level 1.134 gives round(3.40) = 3, for a base of 1403. If item penalties push the total
		// to zero or below, it is floored to 1.
		int maxHull = Math.round(this.getLevel() * 3.0f) + 1400; 

		if ( this.Weapon != null )
			maxHull += this.Weapon.getHullBonus();
		
		if ( this.Armor != null )
			maxHull += this.Armor.getHullBonus();
		
		if ( this.Storage != null )
			maxHull += this.Storage.getHullBonus();
		
		if ( this.Harvester != null )
			maxHull += this.Harvester.getHullBonus();

		if ( this.Engine != null )
			maxHull += this.Engine.getHullBonus();		

		if ( this.Computer != null )
			maxHull += this.Computer.getHullBonus();
		
		if ( this.Special != null )
			maxHull += this.Special.getHullBonus();
		
		if ( maxHull <= 0 )
			maxHull = 1;
		
		return maxHull;
	}
	
	
	//#########
	// Combat
	//#########

	public final float getOutgoingDamageMod()
	{
		// These modifiers start at 0 and sum fractional item adjustments; getMinimumDamage applies
		// the damage one as base × (1 + mod).
		float output = 0.0f;

		if ( this.Weapon != null )
			output += this.Weapon.getOutgoingDamageMod();
		
		if ( this.Armor != null )
			output += this.Armor.getOutgoingDamageMod();
		
		if ( this.Storage != null )
			output += this.Storage.getOutgoingDamageMod();
		
		if ( this.Harvester != null )
			output += this.Harvester.getOutgoingDamageMod();

		if ( this.Engine != null )
			output += this.Engine.getOutgoingDamageMod();		

		if ( this.Computer != null )
			output += this.Computer.getOutgoingDamageMod();
		
		if ( this.Special != null )
			output += this.Special.getOutgoingDamageMod();

		return output;
	}
	
	public final float getIncomingDamageMod()
	{
		float output = 0.0f;

		if ( this.Weapon != null )
			output += this.Weapon.getIncomingDamageMod();
		
		if ( this.Armor != null )
			output += this.Armor.getIncomingDamageMod();
		
		if ( this.Storage != null )
			output += this.Storage.getIncomingDamageMod();
		
		if ( this.Harvester != null )
			output += this.Harvester.getIncomingDamageMod();

		if ( this.Engine != null )
			output += this.Engine.getIncomingDamageMod();		

		if ( this.Computer != null )
			output += this.Computer.getIncomingDamageMod();
		
		if ( this.Special != null )
			output += this.Special.getIncomingDamageMod();

		return output;
	}
	
	public final float getRepairSpeedMod()
	{		
		float output = 0.0f;

		if ( this.Weapon != null )
			output += this.Weapon.getRepairSpeedMod();
		
		if ( this.Armor != null )
			output += this.Armor.getRepairSpeedMod();
		
		if ( this.Storage != null )
			output += this.Storage.getRepairSpeedMod();
		
		if ( this.Harvester != null )
			output += this.Harvester.getRepairSpeedMod();

		if ( this.Engine != null )
			output += this.Engine.getRepairSpeedMod();		

		if ( this.Computer != null )
			output += this.Computer.getRepairSpeedMod();
		
		if ( this.Special != null )
			output += this.Special.getRepairSpeedMod();

		return output;
	}
	
	public final float getOutgoingRepairMod()
	{		
		float output = 0.0f;

		if ( this.Weapon != null )
			output += this.Weapon.getOutgoingRepairMod();
		
		if ( this.Armor != null )
			output += this.Armor.getOutgoingRepairMod();
		
		if ( this.Storage != null )
			output += this.Storage.getOutgoingRepairMod();
		
		if ( this.Harvester != null )
			output += this.Harvester.getOutgoingRepairMod();

		if ( this.Engine != null )
			output += this.Engine.getOutgoingRepairMod();		

		if ( this.Computer != null )
			output += this.Computer.getOutgoingRepairMod();
		
		if ( this.Special != null )
			output += this.Special.getOutgoingRepairMod();

		return output;
	}
	
	public final float getXpBonusMod()
	{
		float output = 0.0f;

		if ( this.Weapon != null )
			output += this.Weapon.getXpBonusMod();
		
		if ( this.Armor != null )
			output += this.Armor.getXpBonusMod();
		
		if ( this.Storage != null )
			output += this.Storage.getXpBonusMod();
		
		if ( this.Harvester != null )
			output += this.Harvester.getXpBonusMod();

		if ( this.Engine != null )
			output += this.Engine.getXpBonusMod();		

		if ( this.Computer != null )
			output += this.Computer.getXpBonusMod();
		
		if ( this.Special != null )
			output += this.Special.getXpBonusMod();
		
		return output;
	}
	
	@Override
	public int getMinimumDamage()
	{
		float dmgMod = getOutgoingDamageMod();
		
		// Uses the weapon's BaseEP, or 1 with no weapon. Example: base 10, mod -0.8 and level 1
		// give 10 × -0.8 + 10 + 0.2 = 2.2, which rounds to 2.
		float baseDamage = CombatHelper.getPlayerMinDamage(this.Weapon == null ? 1 : this.Weapon.BaseEP, this.getAttackSpeedMilis());
		
		return Math.round((baseDamage * (dmgMod)) + baseDamage + this.getLevel()/5.0f);
	}
	
	@Override
	public int getAttackSpeedMilis()
	{
		// Without a weapon, attacks default to 5000 ms.
		return this.Weapon == null ? 5000 : this.Weapon.getAttackSpeedMilis();
	}

	public final int getMoveSpeedMilis()
	{		
		// Base is 10000 ms plus 200 per class step, and the result never drops below 6000. For
		// example, class 0 with a Scout special (-2000) gives 8000.
		int value = (this.Class * 200) + 10000;
		
		if ( this.Weapon != null )
			value += this.Weapon.getMoveSpeedMilisAdjust();
		
		if ( this.Armor != null )
			value += this.Armor.getMoveSpeedMilisAdjust();
		
		if ( this.Storage != null )
			value += this.Storage.getMoveSpeedMilisAdjust();
		
		if ( this.Harvester != null )
			value += this.Harvester.getMoveSpeedMilisAdjust();
		
		if ( this.Engine != null )
			value += this.Engine.getMoveSpeedMilisAdjust();		
		
		if ( this.Computer != null )
			value += this.Computer.getMoveSpeedMilisAdjust();
		
		if ( this.Special != null )
			value += this.Special.getMoveSpeedMilisAdjust();
		
		if ( value > 6000 ) 
			return value;
		else
			return 6000;
	}
	
	@Override
	public float getCriticalPercentBonus()
	{
		float output = this.getLevel() * 0.05f;
		
		if ( this.Weapon != null )
			output += this.Weapon.getCriticalPercentAdjust();
		
		if ( this.Armor != null )
			output += this.Armor.getCriticalPercentAdjust();
		
		if ( this.Storage != null )
			output += this.Storage.getCriticalPercentAdjust();
		
		if ( this.Harvester != null )
			output += this.Harvester.getCriticalPercentAdjust();
		
		if ( this.Engine != null )
			output += this.Engine.getCriticalPercentAdjust();		
		
		if ( this.Computer != null )
			output += this.Computer.getCriticalPercentAdjust();
		
		if ( this.Special != null )
			output += this.Special.getCriticalPercentAdjust();

		return output;
	}
	
	@Override
	public float getEvasionPercentBonus()
	{
		// Smaller classes evade more. Class 0 at level 0.1 gives 0.01 + 13 × 1.5 = 19.51; class 13
		// gets no class term, and higher classes go negative.
		float output = (this.getLevel() * 0.1f) + ((13 - this.Class) * 1.5f);
		
		if ( this.Weapon != null )
			output += this.Weapon.getEvasionPercentAdjust();
		
		if ( this.Armor != null )
			output += this.Armor.getEvasionPercentAdjust();
		
		if ( this.Storage != null )
			output += this.Storage.getEvasionPercentAdjust();
		
		if ( this.Harvester != null )
			output += this.Harvester.getEvasionPercentAdjust();
		
		if ( this.Engine != null )
			output += this.Engine.getEvasionPercentAdjust();		
		
		if ( this.Computer != null )
			output += this.Computer.getEvasionPercentAdjust();
		
		if ( this.Special != null )
			output += this.Special.getEvasionPercentAdjust();

		return output;
	}
	
	@Override
	public float getToHitPercentBonus()
	{
		float output = this.getLevel() * 0.1f;
		
		if ( this.Weapon != null )
			output += this.Weapon.getToHitPercentAdjust();
		
		if ( this.Armor != null )
			output += this.Armor.getToHitPercentAdjust();
		
		if ( this.Storage != null )
			output += this.Storage.getToHitPercentAdjust();
		
		if ( this.Harvester != null )
			output += this.Harvester.getToHitPercentAdjust();
		
		if ( this.Engine != null )
			output += this.Engine.getToHitPercentAdjust();		
		
		if ( this.Computer != null )
			output += this.Computer.getToHitPercentAdjust();
		
		if ( this.Special != null )
			output += this.Special.getToHitPercentAdjust();

		return output;
	}
	
	@Override
	public boolean isDefenseUnit()
	{
		return this.DefensiveLogout;
	}
	
	@Override
	public final boolean isNpcImmune()
	{
		return this.Offline;
	}
	
	/**
	 * Only the seven slots are checked; a ship with items only in Inventory returns false.
	 */
	public boolean hasItemEquipped()
	{
		return (this.Weapon != null 
				|| this.Armor != null 
				|| this.Storage != null 
				|| this.Harvester != null
				|| this.Engine != null
				|| this.Computer != null
				|| this.Special != null);
	}

	@Override
	public float getRepairPerMetal()
	{
		// Returns a fixed 150 regardless of class or equipment.
		return 150;
	}
}
