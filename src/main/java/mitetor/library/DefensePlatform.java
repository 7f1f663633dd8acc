/*
 * Defines a combat entity whose combat stats derive from Level: EP value 28+Level, hull 260 times
 * that EP value, and percent bonuses of Level or twice Level. At the default Level 10 that gives
 * EP 38 and hull 9880. It is flagged as a defense unit and immune to NPCs.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class DefensePlatform extends PlayerCombatEntity
{
	/**
	 * Neither the buffer constructor nor write handles Level, so a deserialized platform starts at
	 * 10.
	 */
	public int Level = 10;
	
	public DefensePlatform(ByteBuffer input)
	{
		super(Entity.DEFENSE_PLATFORM, input);

	}
	public DefensePlatform(short id)
	{
		super(Entity.DEFENSE_PLATFORM, id);

	}
	
	@Override public void write(ByteBuffer output)
	{
		super.write(output);
	}
	
	@Override public String getName()
	{
		return "Defense Platform";
	}
	@Override public int getMaxHull() {
		return this.getEntityEPValue() * 260;
	}

	@Override public float getRepairPerMetal() {
		return 0;
	}
	
	@Override public int getEntityEPValue() {
		return 28 + Level;
	}
	
	@Override public int getAttackSpeedMilis() {
		return 12000;
	}
	@Override public int getMinimumDamage() {
		// Half the NPC minimum damage for this EP value and the fixed 12000 ms attack speed.
		return CombatHelper.getNpcMinDamage(getEntityEPValue(), getAttackSpeedMilis()) / 2;
	}
	
	@Override public float getCriticalPercentBonus()
	{
		return Level * 2f;
	}
	@Override public float getEvasionPercentBonus()
	{
		return Level;
	}
	@Override public float getToHitPercentBonus()
	{
		return Level * 2f;
	}
	@Override public float getSplashPercentBonus()
	{
		return Level;
	}
	
	@Override public boolean isDefenseUnit() {
		return true;
	}
	
	@Override public final boolean isNpcImmune() {
		return true;
	}
}
