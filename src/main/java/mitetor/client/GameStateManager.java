/*
 * Client-side cache of players, corporations and alliances, each keyed by short ID, plus the list
 * of entities now known. Short.MIN_VALUE means "no ID", and lookups return null for it. Looking up
 * an unknown ID stores an empty placeholder; for players it also sends a RequestPlayer, and
 * createPlayer later fills the same object from an UpdatePlayer. The entity list is never changed
 * in place: add and remove build a copy and swap it in, so code already looping over the old list
 * keeps a stable snapshot. The sorted online-player list is rebuilt only when RefreshOnlinePlayers
 * is set.
 */
package mitetor.client;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import mitetor.library.Entity;
import mitetor.library.Garrison;
import mitetor.library.Planet;
import mitetor.library.PlayerCombatEntity;
import mitetor.library.RequestPlayer;
import mitetor.library.Ship;
import mitetor.library.UpdateCorporation;
import mitetor.library.UpdatePlayer;

public class GameStateManager
{
	private final static String TAG = "MiteTor.GameStateManager";
	
    private ArrayList<ClientPlayer> _onlinePlayers = new ArrayList<ClientPlayer>();
	/**
	 * Sized for 500 entries, with a concurrency-level hint of 1.
	 */
	private final ConcurrentHashMap<Short, ClientPlayer> _players = new ConcurrentHashMap<Short, ClientPlayer>(500, 0.75f, 1);
	private final ConcurrentHashMap<Short, ClientCorp> _corps = new ConcurrentHashMap<Short, ClientCorp>(500, 0.75f, 1);
	private final ConcurrentHashMap<Short, ClientAlliance> _alliances = new ConcurrentHashMap<Short, ClientAlliance>(5, 0.75f, 1);
	private ArrayList<Entity> _entityAr = new ArrayList<Entity>();	
	
	public boolean RefreshOnlinePlayers = false;
	
	/**
	 * The entity and online lists are replaced, not cleared, so callers still holding the old
	 * lists keep their contents.
	 */
	public final void clear()
	{
		if (!_players.isEmpty())
			_players.clear();
		
		if (!_corps.isEmpty())
			_corps.clear();
		
		if (!_alliances.isEmpty())
			_alliances.clear();
		
		if (!_entityAr.isEmpty())
			_entityAr = new ArrayList<Entity>();

		if (!_onlinePlayers.isEmpty())
			_onlinePlayers = new ArrayList<ClientPlayer>();
		
		RefreshOnlinePlayers = false;
	}
	
    public final Ship getShip(final ClientPlayer player)
    {
        return getShip(player.ID);
    }

	/**
	 * Returns the first ship in list order whose PlayerID matches, or null.
	 */
	public final Ship getShip(final short playerID)
	{
		if (playerID == Short.MIN_VALUE)
			return null;

		for (final Entity entity : _entityAr)
		{
			if (entity.Type == Entity.SHIP)
			{
				final Ship ship = (Ship)entity;				
				
				if (ship.PlayerID == playerID)
					return ship;
			}
		}

		return null;
	}

	/**
	 * Returns the first planet in list order; the garrison lookup below works the same way.
	 */
	public final Planet getPlanet()
	{
		for (final Entity entity : _entityAr)
		{
			if (entity.Type == Entity.PLANET)
				return (Planet)entity;
		}

		return null;
	}
	
	public final Garrison getGarrison()
	{
		for (final Entity entity : _entityAr)
		{
			if (entity.Type == Entity.GARRISON)
				return (Garrison)entity;
		}

		return null;
	}

	public final int getEntityCount(final byte type)
	{
		int count = 0;
		
		for (final Entity entity : _entityAr)
		{
			if (entity.Type == type)
				count++;
		}
		
		return count;
	}
	
	public final boolean hasEntityOfType(final byte type)
	{
		for (final Entity entity : _entityAr)
		{
			if (entity.Type == type)
				return true;
		}
		
		return false;
	}
	
	public final boolean hasEntity(final short entityID)
	{
		for (final Entity entity : _entityAr)
		{
			if (entity.ID == entityID)
				return true;
		}
		
		return false;
	}

	/**
	 * Live views of the map values, so they reflect players added later, including placeholders.
	 */
	public final Collection<ClientPlayer> getPlayers()
	{
		return _players.values();
	}

	public final Collection<ClientCorp> getCorps()
	{
		return _corps.values();
	}

	public final Collection<ClientAlliance> getAlliances()
	{
		return _alliances.values();
	}

	/**
	 * Returns the current list object; a later add or remove swaps in a new list, so this
	 * reference no longer sees changes.
	 */
	public final ArrayList<Entity> getEntities()
	{
		return _entityAr;
	}

	
	/**
	 * Reuses the existing object for the ID, including a placeholder from getPlayer, so references
	 * held elsewhere see the new data after set.
	 */
	public final ClientPlayer createPlayer(final UpdatePlayer player)
	{
		ClientPlayer p = _players.get(player.PlayerID);
		
		if (p == null)
		{
			p = new ClientPlayer(player.PlayerID);					
			
			_players.put(p.ID, p);
		}
		
		p.set(player);
		
		return p;
	}
	
	public final ClientCorp createCorp(final UpdateCorporation corp)
	{
		ClientCorp c = _corps.get(corp.ID);
		
		if (c == null)
		{
			c = new ClientCorp(corp.ID);					
			
			_corps.put(c.ID, c);
		}
		
		c.set(corp);
		
		return c;
	}

	/**
	 * Case-insensitive scan of all known players; any exception during the scan ends it and
	 * returns null.
	 */
	public final ClientPlayer getPlayer(final String name)
	{
		try
		{
			for (final ClientPlayer player : _players.values())
			{
				if (player.Name.equalsIgnoreCase(name))
				{
					return player;
				}
			}
		}
		catch (final Exception e)
		{ 
		}
		
		return null;
	}
	
	/**
	 * The placeholder is stored at once, so a second lookup of the same ID finds it and does not
	 * send the request again.
	 */
	public final ClientPlayer getPlayer(final short playerID)
	{
		if (playerID == Short.MIN_VALUE)
			return null;			

		ClientPlayer player = _players.get(playerID);

		if (player == null)
		{
			player = new ClientPlayer(playerID);
			
			Game.Network.send(new RequestPlayer(playerID));
			
			_players.put(player.ID, player);
		
			Log.i(TAG, "Requesting PLAYER " + playerID);
		}

		return player;
	}

	/**
	 * Alliances and corps get placeholders but no request.
	 */
	public final ClientAlliance getAlliance(final short allianceID)
	{
		if (allianceID == Short.MIN_VALUE)
			return null;

		ClientAlliance alliance = _alliances.get(allianceID);

		if (alliance == null)
		{
			alliance = new ClientAlliance(allianceID);
			
			_alliances.put(alliance.ID, alliance);
		}

		return alliance;
	}

	public final ClientCorp getCorp(final short corpID)
	{
		if (corpID == Short.MIN_VALUE)
			return null;

		ClientCorp corp = _corps.get(corpID);

		if (corp == null)
		{
			corp = new ClientCorp(corpID);
			
			_corps.put(corp.ID, corp);
		}

		return corp;
	}
	
	/**
	 * Keeps the caller's list itself, then looks up each owner's player, corp and alliance so that
	 * missing ones get placeholders, and missing players are requested.
	 */
	public final void setEntities(final ArrayList<Entity> entities)
	{
		_entityAr = entities;

		for (final Entity entity : _entityAr) 
		{
			if (entity instanceof PlayerCombatEntity)
			{
				final PlayerCombatEntity pce = (PlayerCombatEntity)entity;
				
				getPlayer(pce.PlayerID);
				getCorp(pce.CorpID);
				getAlliance(pce.AllianceID);
			}
		}
	}
	
	/**
	 * Replaces an entity with the same ID at the same index and returns the old one. Otherwise it
	 * appends and returns null. For [A(1), B(2)], adding B'(2) gives [A, B'] and returns B, and
	 * adding C(3) then gives [A, B', C] and returns null.
	 */
	public final Entity addEntity(final Entity entity)
	{
		if (entity instanceof PlayerCombatEntity)
		{
			final PlayerCombatEntity pce = (PlayerCombatEntity)entity;

			getPlayer(pce.PlayerID);
			getCorp(pce.CorpID);
			getAlliance(pce.AllianceID);
		}

		Entity old = null;
		final ArrayList<Entity> newar = new ArrayList<Entity>(_entityAr);

		for (int i = 0; i < newar.size(); i++)
		{
			if (newar.get(i).ID == entity.ID)
			{
				old = newar.remove(i);
				newar.add(i, entity);
				break;
			}
		}

		if (old == null)//if not replaced
			newar.add(entity);
		
		_entityAr = newar;
		
		return old;
	}
	
	public final Entity getEntity(final short entID)
	{
		for (final Entity entity : _entityAr)
		{
			if (entity.ID == entID)
			{
				return entity;
			}
		}
		
		return null;
	}
	
	/**
	 * Removes every entry with the ID from a copy; if there were several, the last one removed is
	 * returned, and null if none matched.
	 */
	public final Entity removeEntity(final short entID)
	{
		final ArrayList<Entity> newar = new ArrayList<Entity>(_entityAr);
		Entity old = null;
		
		for(final Iterator<Entity> iterator = newar.iterator(); iterator.hasNext(); ) 
		{
			final Entity entity = iterator.next();
			
			if (entity.ID == entID)
			{
				old = entity;
				iterator.remove();
			}	
		}
		
		_entityAr = newar;
		
		return old;
	}
	
	/**
	 * The flag is reset before the rebuild, and until it is set again the same sorted list is
	 * returned, even if players go on or off line.
	 */
	public final Collection<ClientPlayer> getOnlinePlayers()
	{
		if (RefreshOnlinePlayers)
		{
			RefreshOnlinePlayers = false;
			
			final ArrayList<ClientPlayer> newar = new ArrayList<ClientPlayer>(300);
			
			for (final ClientPlayer player : _players.values()) 
			{
				if (player.Online)
					newar.add(player);
			}
			
			Collections.sort(newar, compare);
			
			_onlinePlayers = newar;
		}
		
		return _onlinePlayers;
	}
	
	private final MyComparator compare = new MyComparator();
	
	private final class MyComparator implements Comparator<ClientPlayer> 
	{
		/**
		 * Orders by name, ignoring case.
		 */
		@Override public final int compare(final ClientPlayer source, final ClientPlayer destination) 
		{
			return source.Name.compareToIgnoreCase(destination.Name);
		}
	}
}
