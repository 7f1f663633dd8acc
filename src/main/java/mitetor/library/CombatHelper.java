package mitetor.library;

/**
 * Shared damage tables: the minimum damage of one hit, which grows with EP and with the attack
 * interval so that slower attacks hit harder. The maximum is twice the minimum.
 */
public final class CombatHelper
{
	/**AutoCannon I (1 EP, 5000 ms) gives 20.*/
	public static final int getPlayerMinDamage(int ep, int attackSpeedMilis)
	{
		return (ep + 3) * attackSpeedMilis / 1000;
	}
	
	/**NPC and structure EP values run higher than weapon EP, so the offset is smaller: a Fighter (2 EP, 8000 ms) gives 24.*/
	public static final int getNpcMinDamage(int ep, int attackSpeedMilis)
	{
		return (ep + 1) * attackSpeedMilis / 1000;
	}
}
