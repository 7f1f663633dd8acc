/*
 * Defines the intradictor defense unit, whose EP, hull and combat bonuses derive from a Level that
 * starts at 10. Level is not among the fields this class reads or writes, so it keeps its default
 * after the stream constructor.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class Intradictor extends PlayerCombatEntity
{
	//	**********************************************************************
	//	Properties
	public int Level = 10;
	
	//	**********************************************************************
	//	Instantiation.
	public Intradictor(ByteBuffer input)
	{
		super(Entity.INTRADICTOR, input);
	}
	
	public Intradictor(short id)
	{
		super(Entity.INTRADICTOR, id);
	}
	
	//	**********************************************************************
	//	Networking.
	@Override
	public void write(ByteBuffer output)
	{
		super.write(output);
	}
	
	@Override
	public String getName()
	{
		return "Intradictor";
	}
	
	@Override
	public int getMaxHull()
	{
		// At the default level 10, EP is 28 and the hull is 28 * 130 = 3640.
		return getEntityEPValue() * 130;
	}
	
	@Override
	public float getRepairPerMetal()
	{
		return 0;
	}
	
	@Override
	public int getEntityEPValue()
	{
		return Level + 18;
	}
	
	@Override
	public int getAttackSpeedMilis()
	{
		return 10000;
	}
	
	@Override
	public int getMinimumDamage()
	{
		// Half of the helper's value for this EP and the 10000 ms interval.
		return CombatHelper.getNpcMinDamage(getEntityEPValue(), getAttackSpeedMilis()) / 2;
	}
	
	@Override
	public float getCriticalPercentBonus()
	{
		return Level;
	}
	
	@Override
	public float getEvasionPercentBonus()
	{
		return Level;
	}
	
	@Override
	public float getToHitPercentBonus()
	{
		// The 85 base puts to-hit at 95 at the default level.
		return 85 + Level;
	}
	
	@Override
	public float getSplashPercentBonus()
	{
		return Level;
	}
	
	//	**********************************************************************
	//	Combat.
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
