/*
 * NPC level codes from WEAK (0) to BOSS (3), with display names.
 */
package mitetor.library;

public final class NpcLevel 
{
	public static final byte WEAK = 0;
	public static final byte NORMAL = 1;
	public static final byte ELITE = 2;
	public static final byte BOSS = 3;
	
	public static final String getName( byte level )
	{
		switch ( level )
		{
			case NpcLevel.WEAK:
				return "Weak";
			case NpcLevel.ELITE:
				return "Elite";
			case NpcLevel.BOSS:
				return "Boss";
				// NORMAL has no case of its own; it and any out-of-range byte both come out as
				// "Normal".
				default:
					return "Normal";
		}
	}
}
