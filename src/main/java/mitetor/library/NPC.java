/*
 * A combat NPC whose stats all come from its class byte and level byte through NpcClass lookups,
 * with the level adding an extra multiplier. Hull, minimum damage, the percentage bonuses and
 * splash all start from the EP value for that class and level. Immobile classes get larger
 * multipliers. Class and level are fixed at construction and serialised after the CombatEntity
 * data.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class NPC extends CombatEntity 
{
	public final byte Class;
	public final byte Level;
	public byte StuckCount;
	/**
	 * Keyed by short and mapping to an int. It is created empty in each constructor and emptied by
	 * reset.
	 */
	public HashMap<Short, Integer> DamageAssignment;

	/*
	 * Initialization
	 */
	protected NPC( ByteBuffer buff ) 
	{
		super( Entity.NPC, buff );
		this.DamageAssignment = new HashMap<Short, Integer>();
		
		// These reads must come after super reads its fields and match the order in write: Class,
		// then Level.
		Class = buff.get();
		Level = buff.get();
	}
	
	public NPC( short id, byte npcClass, byte npcLevel ) 
	{
		super( Entity.NPC, id );
		this.DamageAssignment = new HashMap<Short, Integer>();
		
		Class = npcClass;
		Level = npcLevel;
	}
	
	public final boolean isHeteroclite()
	{
		// Faction codes from NpcClass.getFaction are 0 for heteroclite, 1 for pirate and 2 for
		// wyrd.
		return NpcClass.getFaction(Class) == 0;
	}
	
	public final boolean isPirate()
	{
		return NpcClass.getFaction(Class) == 1;
	}
	
	public final boolean isWyrd()
	{
		return NpcClass.getFaction(Class) == 2;
	}
	
	/*
	 * Required Overrides
	 */	
	@Override
	public final void reset()
	{
		// The parent state is reset first, then the stuck counter and the damage map are cleared.
		super.reset();
		StuckCount = 0;
		DamageAssignment.clear();
	}
	
	@Override
	public void write( ByteBuffer buff ) 
	{
		super.write(buff);
		
		buff.put(Class);
		buff.put(Level);
	}

	@Override
	public final String getName() 
	{
		return NpcClass.getName( Class );
	}
	
	@Override
	public boolean isDefenseUnit() 
	{
		return false;
	}

	@Override
	public final boolean isFriend( CombatEntity entity ) 
	{
		// Any NPC counts as a friend regardless of faction, so pirates and wyrds are friends too.
		return entity.Type == Entity.NPC;
	}
	
	/**
	 * Only Hive, Stronghold and SeedWorld are immobile. Each is the top class of its faction.
	 */
	public final boolean isImmobile()
	{
		switch ( Class )
		{
			case NpcClass.Hive:
			case NpcClass.Stronghold:
			case NpcClass.SeedWorld:
				return true;
			default:
				return false;
		}
	}
	
	@Override
	public int getMaxHull()
	{
		int max = 0;
		
		// For example, Hive at level NORMAL (1) has EP 1*3+20 = 23 and a base of 23*170 = 3910.
		// Being immobile doubles that to 7820; at ELITE it is tripled instead.
		max = NpcClass.getHullBase(Class, Level);		
		
		switch ( Level )
		{
			case NpcLevel.ELITE:
				max = this.isImmobile() ? max * 3 : max * 2;
				break;
			case NpcLevel.BOSS:
				max = this.isImmobile() ? max * 4 : max * 3;
				break;
			default:
				if (this.isImmobile()) // increase stationary NPCs by double
					max *= 2;
				break;
		}
		
		return max;
	}
	
	@Override
	public int getEntityEPValue() 
	{
		return NpcClass.getEP(Class, Level);
	}
	
	@Override
	public int getMinimumDamage()
	{
		int min = CombatHelper.getNpcMinDamage(getEntityEPValue(), getAttackSpeedMilis());
		// heteroclites have a lower bound scaled to remaining hull percentage, 50% at no hull, 100% at full hull
		if ( isHeteroclite() )
		{		
			// Integer arithmetic: at half hull with min 100, healthPercent is 50 and min becomes
			// 50*100/200 + 100/2 = 75. At full hull it stays 100, and at no hull it is 50.
			int healthPercent = Hull * 100 / getMaxHull();
			min = ((healthPercent * min) / 200) + min / 2;
		}
			
		// The level multiplier is applied after the hull scaling, with the same factors as
		// getMaxHull.
		switch ( Level )
		{
			case NpcLevel.ELITE:
				min = this.isImmobile() ? min * 3 : min * 2;
				break;
			case NpcLevel.BOSS:
				min = this.isImmobile() ? min * 4 : min * 3;
				break;
			default:
				// double stationary NPCs damage
				if ( this.isImmobile() )
					min *= 2;
				break;
		}
		
		return min;
	}
	
	@Override
	public int getAttackSpeedMilis() // 4 - 13 seconds
	{
		return NpcClass.getAttackSpeedMilis(Class);
	}
	
	@Override
	public float getCriticalPercentBonus()
	{
		// Critical, evasion and to-hit bonuses all equal EP divided by three. For example, EP 23
		// gives about 7.67.
		return (float)getEntityEPValue() / 3;
	}
	
	@Override
	public float getEvasionPercentBonus() 
	{
		return (float)getEntityEPValue() / 3;
	}

	@Override
	public float getToHitPercentBonus() 
	{
		return (float)getEntityEPValue() / 3;
	}
	
	@Override
	public float getSplashPercentBonus() 
	{
		// Immobile NPCs get a flat 90 that skips the cap. Mobile pirates get EP*2 and mobile wyrds
		// EP*3, capped at 75, and heteroclites get 0. For example, a level-3 Reaper has EP 27, so
		// 81 is capped to 75.
		float val = 0;
		if ( isImmobile() )
			val = 90;
		else
		{
			switch ( NpcClass.getFaction(Class) )
			{
				case 1: // pirate
					val = getEntityEPValue() * 2;
					break;
				case 2: // wyrd
					val = getEntityEPValue() * 3;
					break;
				default:
					return 0;
			}
			if (val >= 75)
				val = 75;
		}
		
		return val;
	}
	
}
