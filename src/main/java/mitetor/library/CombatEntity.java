package mitetor.library;

import java.nio.ByteBuffer;

/**
 * Base of every entity that has a hull and fights. Hull goes on the wire right after the ID.
 */
public abstract class CombatEntity extends Entity
{
	public int Hull;
	
	// non-persistent
	public int AttackCooldown_Mili;
	
	/**
	 * Hull starts at 0; the creator calls reset() once the subclass fields are set.
	 */
	protected CombatEntity(byte type, short id)
	{
		super(type, id);
	}
	
	protected CombatEntity(byte type, ByteBuffer input)
	{
		super(type, input);
		
		Hull = input.getInt();
	}
	
	@Override
	public void write(ByteBuffer output)
	{
		super.write(output);
		
		output.putInt(Hull);
	}
	
	@Override
	public void reset()
	{
		AttackCooldown_Mili = 0;
		Hull = getMaxHull();
	}
	
	public void update(int millisecondsElapsed)
	{
		if (AttackCooldown_Mili > 0)
			AttackCooldown_Mili -= millisecondsElapsed;
	}
	
	public abstract int getMaxHull();
	public abstract int getEntityEPValue();
	public abstract int getMinimumDamage();
	public abstract int getAttackSpeedMilis();
	public abstract float getCriticalPercentBonus();
	public abstract float getEvasionPercentBonus();
	public abstract float getToHitPercentBonus();
	public abstract float getSplashPercentBonus();
	public abstract boolean isDefenseUnit();
	public abstract boolean isFriend(CombatEntity entity);
}
