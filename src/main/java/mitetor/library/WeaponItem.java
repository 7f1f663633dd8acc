/*
 * Models a weapon as a weapon-class byte and a base EP byte, added to the rarity and durability
 * kept by EquipmentItem. A weapon is built either from explicit values or from a ByteBuffer. When
 * read from a buffer, the superclass fields come first, then class and base EP, in the same order
 * that write emits them. Class and rarity together set the credit value, EP cost and attack
 * interval, and the critical, to-hit, splash and outgoing damage adjustments. The text builders
 * turn these values into a display name, subtitle and damage description.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class WeaponItem extends EquipmentItem{

	public static final byte
	AUTOCANNON = 0,
	MASSDRIVER = 1,
	LEVIATHAN = 2,
	PULVERIZER = 3,
	WYRD_RIPPER = 4,
	WYRD_SCREAMER = 5,
	WYRD_HELLCANNON = 6;
	
	public static final String getName(byte weaponType){
		
		switch(weaponType){
		case AUTOCANNON: return "AutoCannon";
		case MASSDRIVER: return "Mass Driver";
		case LEVIATHAN: return "Leviathan";
		case PULVERIZER: return "Pulverizer";
		case WYRD_RIPPER: return "Wyrd Ripper";
		case WYRD_SCREAMER: return "Wyrd Screamer";
		case WYRD_HELLCANNON: return "Wyrd HellCannon";
		}
		
		// Any byte outside the seven defined classes falls through to this placeholder rather than
		// throwing.
		return "NAME ERROR";
	}

	public final byte Class, BaseEP;
	
	public WeaponItem(byte weaponClass, int baseEp, byte itemRarity, int durability){
		
		super(InventoryItem.WEAPON, itemRarity, durability);
		
		Class = weaponClass;
		// The cast keeps only the low eight bits of baseEp.
		BaseEP = (byte)baseEp;
	}
	
	protected WeaponItem(ByteBuffer input){
		super(InventoryItem.WEAPON, input);
		
		// Must mirror write: class byte, then base EP, after whatever the superclass constructor
		// consumed.
		Class = input.get();
		BaseEP = input.get();
	}
	
	@Override
	protected boolean equals(EquipmentItem item){

		if(!(item instanceof WeaponItem))
			return false;
		
		WeaponItem test = (WeaponItem)item;
		
		// A non-weapon never matches, and two weapons match when both class and base EP are equal.
		return test.Class == Class && test.BaseEP == BaseEP;
	}

	@Override
	public final void write(ByteBuffer output) {
		
		super.write(output);
	
		output.put(Class);
		output.put(BaseEP);
	}
	
	@Override
	public final int getMaxCreditValue(){
		
		// Integer division rounds (BaseEP + 2) / 2 down; BaseEP 3 and Rarity 2 give 2 * 8 * 1500 =
		// 24000.
		return ( (BaseEP + 2) / 2 ) * Rarity * Rarity * Rarity * 1500;
	}
	
	@Override
	public int getEPCost(){
		
		int cost = BaseEP - Rarity + 1;
		
		// Each rarity step lowers cost by one; BaseEP 2 at Rarity 4 gives -1, clamped to 0.
		if( cost <= 0)
			cost = 0;
		
		return cost;
	}

	@Override
	public final void appendName(StringBuilder sb){
		sb.append(WeaponItem.getName(Class));
		sb.append(" ");
		// BaseEP is used directly as an index into NUMERALS.
		sb.append(StringUtility.NUMERALS[BaseEP]);
	}

	@Override
	public final void appendSubTitle(StringBuilder sb) {
		sb.append(ItemRarity.getName(Rarity));
		sb.append(" Weapon");
	}

	@Override
	public final void appendDescription(StringBuilder sb) {
				
		int atkSpeed = getAttackSpeedMilis();		
		int minDmg = CombatHelper.getPlayerMinDamage(BaseEP, atkSpeed);
		
		sb.append(Integer.toString(minDmg));
		sb.append(" to ");
		// The upper bound shown is always twice the minimum.
		sb.append(Integer.toString(minDmg * 2));
		sb.append(" Damage / ");
		// Integer division drops fractional seconds, so 12500 ms would show as 12.
		sb.append(Integer.toString(atkSpeed / 1000));
		sb.append(" Seconds");
	}

	@Override
	public String getIconTag() {
		
		return StringUtility.NUMERALS[BaseEP];
	}
	
	public final int getAttackSpeedMilis(){
		
		int i = 0;
		
		switch(Class){
		case WeaponItem.WYRD_HELLCANNON: i += 15000; break;
		case WeaponItem.PULVERIZER: i += 17000; break;
		case WeaponItem.WYRD_SCREAMER: i += 3000; break;
		case WeaponItem.LEVIATHAN: i += 12000; break;
		case WeaponItem.WYRD_RIPPER: i += 10000; break;
		case WeaponItem.MASSDRIVER: i += 8000; break;

		// AutoCannon has no case of its own and lands here with any unlisted class.
		default: i += 5000; break;
			
		}		
		return i;
	}
	
	@Override
	public final float getCriticalPercentAdjust(){
		
		float f = 0f;
		switch(Class){
		
		case WeaponItem.AUTOCANNON: f += Rarity * 2f; break;
		case WeaponItem.MASSDRIVER: f+=Rarity * 1f; break;
		case WeaponItem.LEVIATHAN: f += Rarity * 0.5f; break;

		case WeaponItem.WYRD_HELLCANNON:
		case WeaponItem.WYRD_RIPPER:
		case WeaponItem.WYRD_SCREAMER:
			// Wyrd classes gain one percent per rarity level above 3; Rarity 5 gives 2.
			if(Rarity > 3)
				f += (Rarity - 3) * 1f;
			break;
		}
		
		return f;
	}

	@Override
	public final float getToHitPercentAdjust(){
		
		float f = 0f;
		
		switch(Class){
		
		case WeaponItem.MASSDRIVER: f += Rarity * 1f; break;
		case WeaponItem.LEVIATHAN: f += Rarity * 2f; break;
		case WeaponItem.PULVERIZER: f += Rarity * 3f; break;

		case WeaponItem.WYRD_HELLCANNON:
		case WeaponItem.WYRD_RIPPER:
		case WeaponItem.WYRD_SCREAMER:
			// Half a percent per rarity level above 2; Rarity 4 gives 1.0.
			if(Rarity > 2)
				f += (Rarity - 2) * 0.5f;
			break;
		}
		
		return f;
	}
	@Override
	public final float getSplashDamagePercentAdjust(){
		
		float f = 0f;
		
		switch(Class){
		
		case WeaponItem.LEVIATHAN: f += Rarity * 1f; break;
		case WeaponItem.PULVERIZER: f += Rarity * 2f; break;
		case WeaponItem.WYRD_HELLCANNON:
		case WeaponItem.WYRD_RIPPER:
		case WeaponItem.WYRD_SCREAMER:
			f += Rarity * 4f;
			break;
		}
				
		return f;
	}
	
	@Override
	public final float getOutgoingDamageMod(){

		// Two percent per rarity level above 3; Rarity 5 gives 0.04.
		return Rarity <= 3 ? 0f : (Rarity-3) * 0.02f;
	}
}
