/*
 * Describes the fighter combat unit through fixed stats returned by overrides of the player combat
 * entity, plus a last-target field that is reset but not written by this class.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class Fighter extends PlayerCombatEntity
{
	/**Short.MIN_VALUE if none*/
	public short LastTargetID = Short.MIN_VALUE;
	
	//	**********************************************************************
	//	Instantiation.
	public Fighter(ByteBuffer input)
	{
		super(Entity.FIGHTER, input);
	}
	
	public Fighter(short id)
	{
		super(Entity.FIGHTER, id);
	}
	
	//	**********************************************************************
	//	Networking.
	@Override
	public void write(ByteBuffer output)
	{
		// This class appends no fields of its own, so LastTargetID is not part of what it writes.
		super.write(output);
	}
	
	@Override
	public final void reset()
	{
		super.reset();
		
		// Restores the Short.MIN_VALUE "no target" value after the base reset.
		LastTargetID = Short.MIN_VALUE;
	}
	
	//	**********************************************************************
	//	Properties.
	@Override
	public String getName()
	{
		return "Fighter";
	}
	
	@Override
	public int getMaxHull()
	{
		// A fixed number rather than one derived from EP, unlike the garrison and intradictor
		// hulls.
		return 1500;
	}
	
	@Override
	public float getRepairPerMetal()
	{
		return 200;
	}
	
	@Override
	public boolean isDefenseUnit()
	{
		return false;
	}
	
	@Override
	public int getEntityEPValue()
	{
		return 2;
	}
	
	@Override
	public int getMinimumDamage()
	{
		// Fed the constant EP value of 2 and the 8000 ms attack interval, so every fighter gets
		// the same minimum damage.
		return CombatHelper.getNpcMinDamage(getEntityEPValue(), getAttackSpeedMilis());
	}
	
	@Override
	public int getAttackSpeedMilis()
	{
		return 8000;
	}
	
	@Override
	public float getCriticalPercentBonus()
	{
		return 5;
	}
	
	@Override
	public float getEvasionPercentBonus()
	{
		return 5;
	}
	
	@Override
	public float getToHitPercentBonus()
	{
		return 5;
	}
	
	@Override
	public float getSplashPercentBonus()
	{
		return 0;
	}
	
	@Override
	public boolean isNpcImmune()
	{
		return false;
	}
}
