/*
 * NPC class codes in three bands, 0 to 6, 10 to 19 and 30 to 35, each grouped into a faction.
 * Static tables map each class to its faction, name, EP, hull and attack interval. EP comes from
 * the class and the level, and hull is EP multiplied by a per-faction factor, so the two tables
 * must agree on which classes belong to which faction.
 */
package mitetor.library;

public final class NpcClass
{
	public static final byte Drone = 0;
	public static final byte Warrior = 1;
	public static final byte Defender = 2;
	public static final byte Predator = 3;
	public static final byte Queen = 4;
	public static final byte King = 5;
	public static final byte Hive = 6;
	public static final byte Raider = 10;
	public static final byte Bandit = 11;
	public static final byte Outlaw = 12;
	public static final byte Hijacker = 13;
	public static final byte Brigand = 14;
	public static final byte Prowler = 15;
	public static final byte Marauder = 16;
	public static final byte Corsair = 17;
	public static final byte Enforcer = 18;
	public static final byte Stronghold = 19;
	public static final byte Colonizer = 30;
	public static final byte Wayfarer = 31;
	public static final byte Invader = 32;
	public static final byte Assassin = 33;
	public static final byte Reaper = 34;
	public static final byte SeedWorld = 35;
	
	/**
	 * Only 0 to 6 and 30 to 35 are listed, so every other byte, including unknown codes, is
	 * counted as pirate (1).
	 */
	public static final byte getFaction( byte npcClass )
	{
		switch ( npcClass )
		{
			case Drone:
			case Warrior:
			case Defender:
			case Predator:
			case Queen:
			case King:
			case Hive:
				return 0; // heteroclite
			case Colonizer:
			case Wayfarer:
			case Invader:
			case Assassin:
			case Reaper:
			case SeedWorld:
				return 2; // wyrd
			default:
				return 1; // pirate
		}
	}
	
	public static final String getName( byte npcClass )
	{
		switch ( npcClass )
		{
			case Drone:
				return "Drone";
			case Warrior:
				return "Warrior";
			case Defender:
				return "Defender";
			case Predator:
				return "Predator";
			case Queen:
				return "Queen";
			case King:
				return "King";
			case Hive:
				return "Hive";
			case Raider:
				return "Raider";
			case Bandit:
				return "Bandit";
			case Outlaw:
				return "Outlaw";
			case Hijacker:
				return "Hijacker";
			case Brigand:
				return "Brigand";
			case Prowler:
				return "Prowler";
			case Marauder:
				return "Marauder";
			case Corsair:
				return "Corsair";
			case Enforcer:
				return "Enforcer";
			case Stronghold:
				return "Stronghold";
			case Colonizer:
				return "Colonizer";
			case Wayfarer:
				return "Wayfarer";
			case Invader:
				return "Invader";
			case Assassin:
				return "Assassin";
			case Reaper:
				return "Reaper";
			case SeedWorld:
				return "Seed World";
			default:
				return "Unknown";
		}
	}
	
	/**
	 * EP rises by 2 per level, and by 3 for Hive, Stronghold and SeedWorld. For example, Queen at
	 * ELITE (2) gives 2*2+12 = 16. Unlisted classes use the Drone formula.
	 */
	public static final int getEP( byte npcClass, byte npcLevel )
	{
		// returns regular npc ep
		switch ( npcClass )
		{
			case NpcClass.Drone:
				return npcLevel * 2 + 1;
			case NpcClass.Warrior:
				return npcLevel * 2 + 3;
			case NpcClass.Defender:
				return npcLevel * 2 + 5;
			case NpcClass.Predator:
				return npcLevel * 2 + 9;
			case NpcClass.Queen:
				return npcLevel * 2 + 12;
			case NpcClass.King:
				return npcLevel * 2 + 15;
			case NpcClass.Hive:
				return npcLevel * 3 + 20;
			
			case NpcClass.Raider:
				return npcLevel * 2 + 1;
			case NpcClass.Bandit:
				return npcLevel * 2 + 2;
			case NpcClass.Outlaw:
				return npcLevel * 2 + 4;
			case NpcClass.Hijacker:
				return npcLevel * 2 + 6;
			case NpcClass.Brigand:
				return npcLevel * 2 + 8;
			case NpcClass.Prowler:
				return npcLevel * 2 + 10;
			case NpcClass.Marauder:
				return npcLevel * 2 + 14;
			case NpcClass.Corsair:
				return npcLevel * 2 + 16;
			case NpcClass.Enforcer:
				return npcLevel * 2 + 18;
			case NpcClass.Stronghold:
				return npcLevel * 3 + 23;
				
			case NpcClass.Colonizer:
				return npcLevel * 2 + 5;
			case NpcClass.Wayfarer:
				return npcLevel * 2 + 9;
			case NpcClass.Invader:
				return npcLevel * 2 + 13;
			case NpcClass.Assassin:
				return npcLevel * 2 + 17;
			case NpcClass.Reaper:
				return npcLevel * 2 + 21;
			case NpcClass.SeedWorld:
				return npcLevel * 3 + 26;
		}
		
		return npcLevel * 2 + 1;
	}
	
	public static final int getHullBase( byte npcClass, byte npcLevel ) 
	{
		final int NormalEpToHullModifier = 170;
		final int PirateEpToHullModifier = 180;
		final int WyrdEpToHullModifier = 190;
		
		// Hull is EP times 170, 180 or 190 by faction. For example, Marauder at BOSS (3) has EP
		// 20, so 20*180 = 3600. Unlisted classes use 170 even though getFaction counts them as
		// pirate.
		int ep = getEP( npcClass, npcLevel );
		
		switch ( npcClass )
		{
			case Raider:
			case Bandit:
			case Outlaw:
			case Hijacker:
			case Brigand:
			case Prowler:
			case Marauder:
			case Corsair:
			case Enforcer:
			case Stronghold:
				return PirateEpToHullModifier * ep;
			case Colonizer:
			case Wayfarer:
			case Invader:
			case Assassin:
			case Reaper:
			case SeedWorld:
				return WyrdEpToHullModifier * ep;
		}
		
		return ep * NormalEpToHullModifier;
	}
	
	/**
	 * Values are milliseconds between attacks, from 4000 for Raider to 13000 for King. Brigand,
	 * Wayfarer and any unknown class have no case and get 8000.
	 */
	public static final int getAttackSpeedMilis( byte npcClass )
	{
		switch ( npcClass )
		{
			case Drone:
				return 8000;
			case Warrior:
				return 9000;
			case Defender:
				return 10000;
			case Predator:
				return 11000;
			case Queen:
				return 12000;
			case King:
				return 13000;
			case Hive:
				return 6000;
			case Raider:
				return 4000;
			case Bandit:
				return 5000;
			case Outlaw:
				return 6000;
			case Hijacker:
				return 7000;
			case Corsair:
				return 11000;
			case Marauder:
				return 10000;
			case Enforcer:
				return 12000;
			case Prowler:
				return 9000;
			case Stronghold:
				return 7000;
			case Colonizer:
				return 7000;
			case Invader:
				return 9000;
			case Assassin:
				return 10000;
			case Reaper:
				return 11000;
			case SeedWorld:
				return 8000;
		}
		
		return 8000;
	}
}
