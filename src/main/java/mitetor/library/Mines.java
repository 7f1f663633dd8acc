/*
 * A player-owned combat entity with fixed stats: 100 hull, and zero EP, minimum damage and
 * percentage bonuses. It adds no serialised fields of its own, so its wire form is just the
 * PlayerCombatEntity data. It reports itself as not a defence unit and as immune to NPCs.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class Mines extends PlayerCombatEntity 
{
	public Mines( short id )
	{
		super(Entity.MINES, id);
	}
	
	public Mines( ByteBuffer buff ) 
	{
		super(Entity.MINES, buff);
	}
	
	@Override
	public void write( ByteBuffer buff )
	{
		// No fields are added beyond the parent's, so this only delegates, and the byte layout
		// stays the parent's.
		super.write(buff);
	}
	
	@Override
	public String getName() 
	{
		return "Mines";
	}
	
	@Override
	public int getMaxHull()
	{
		return 100;
	}
	
	@Override
	public final int getAttackSpeedMilis()
	{
		// The largest int interval means a timer based on this value never comes around in
		// practice. The method is final, so subclasses cannot change it.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public int getEntityEPValue()
	{
		return 0;
	}
	
	@Override
	public int getMinimumDamage()
	{
		return 0;
	}
	
	@Override
	public float getCriticalPercentBonus()
	{
		return 0;
	}
	
	@Override
	public float getEvasionPercentBonus() 
	{
		return 0;
	}

	@Override
	public float getToHitPercentBonus() 
	{
		return 0;
	}
	
	@Override
	public float getSplashPercentBonus() 
	{
		return 0;
	}
	
	@Override
	public float getRepairPerMetal()
	{
		// Each unit of metal repairs one point of hull, unlike Planet, which returns 0.
		return 1.0f;
	}

	@Override
	public boolean isDefenseUnit() 
	{
		return false;
	}
	
	@Override
	public final boolean isNpcImmune() 
	{
		return true;
	}
}
