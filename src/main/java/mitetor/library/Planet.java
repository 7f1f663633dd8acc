/*
 * A player-owned defensive entity whose stats come from its planet class byte. EP is the class
 * plus 38, and hull, damage and several bonuses scale from that or from the class directly. Class
 * and Progress are serialised after the PlayerCombatEntity data.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class Planet extends PlayerCombatEntity {

	public byte Class;
	public float Progress;
	
	public Planet( short id )
	{
		super(Entity.PLANET, id);
	}
	
	public Planet( ByteBuffer buff ) 
	{
		super(Entity.PLANET, buff);
		
		// The read order must match write: the Class byte, then the 4-byte float Progress.
		Class = buff.get();
		Progress = buff.getFloat();
	}
	
	public void write( ByteBuffer buff )
	{
		super.write(buff);
		
		buff.put(Class);
		buff.putFloat(Progress);
	}
	
	public final boolean isEarth()
	{
		// Earth is recognised only by its entity ID matching Settings.EarthEntityID, not by its
		// class.
		return ID == Settings.EarthEntityID;
	}
	
	@Override
	public String getName() 
	{
		return PlanetClass.getName(Class);
	}
	
	@Override
	public int getMaxHull()
	{
		// For example, Fertile (class 9) has EP 47 and hull 47*480 = 22560.
		return getEntityEPValue() * 480;		
	}
	
	@Override
	public float getRepairPerMetal()
	{
		// Zero hull per unit of metal, so metal-based repair restores nothing for planets.
		return 0;
	}
	
	@Override
	public int getEntityEPValue()
	{
		// Classes 0 to 12 give EP from 38 to 50.
		return Class + 38;
	}
	
	@Override
	public int getAttackSpeedMilis()
	{
		return 16000;
	}
	
	@Override
	public int getMinimumDamage()
	{
		// Half the NPC minimum damage for the same EP and the 16-second interval.
		return CombatHelper.getNpcMinDamage(getEntityEPValue(), getAttackSpeedMilis()) / 2;
	}
	
	@Override
	public float getCriticalPercentBonus()
	{
		// The bonus is twice the class, for example 24 for Gaia_III (12).
		return Class * 2.0f;
	}
	
	@Override
	public float getEvasionPercentBonus() 
	{
		return 0;
	}

	@Override
	public float getToHitPercentBonus() 
	{
		return Class * 2.0f;
	}
	
	@Override
	public float getSplashPercentBonus() 
	{
		return Class * 2;
	}

	@Override
	public boolean isDefenseUnit() 
	{
		return true;
	}
	
	@Override
	public final boolean isNpcImmune() 
	{
		return true;
	}
}
