/*
 * Serves as the base for objects placed in a Sector, each identified by a one-byte Type and a
 * short ID. The serialized form starts with the type byte and the ID. instantiate reads the type
 * byte and dispatches to the matching subclass buffer constructor, which reads the ID through the
 * constructor here before its own fields. An entity can also remove itself from its Sector and
 * push updates to the players there.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public abstract class Entity
{
	public static final byte PLANET = 1;
	public static final byte RESOURCE_NODE = 2;
	public static final byte STARPORT = 3;
	public static final byte SHIP = 4;
	public static final byte NPC = 5;
	public static final byte FIGHTER = 7;
	public static final byte JUMPGATE = 9;

	/**
	 * A type byte not listed here, such as 6, makes instantiate return null.
	 */
	public static final byte DEFENSE_PLATFORM = 12, MINES = 13,
			INTRADICTOR = 14, REPAIR_DRONE = 15, GARRISON = 16,
			CARGO_MONEY = 17, CARGO_ITEM = 18, CARGO_RESOURCE = 19;

	public final byte Type;
	public final short ID;
	/**
	 * Both constructors set this equal to ID.
	 */
	public final int NewID;

	/**
	 * Null while the entity is in no sector; removeFromSector and refreshToClients then do
	 * nothing.
	 */
	public Sector Location;
	public byte Relationship;

	protected Entity(byte type, short id)
	{
		this.Type = type;
		this.ID = id;
		
		this.NewID = id;
	}
	/**
	 * The type is passed in rather than read because instantiate has already consumed that byte.
	 */
	protected Entity(byte type, ByteBuffer input)
	{
		this.Type = type;
		this.ID = input.getShort();
		
		this.NewID = this.ID;
	}
	
	public abstract String getName();

	/**
	 * Type then ID is the prefix instantiate expects when reading the record back.
	 */
	public void write(ByteBuffer output)
	{
		output.put(Type);
		output.putShort(ID);
	}
	
	public final void removeFromSector(byte removeEntityType) {
		// -128: no move direction
		this.removeFromSector(removeEntityType, (byte) -128);
	}
	public final void removeFromSector(byte removeEntityType, byte moveDirection) {
		if (Location != null)
		{
			// The sector is held in a local so the removal notice still goes to that sector, and
			// it is sent only when players there are online.
			Sector loc = Location;
			loc.remove(this);

			if (loc.hasOnlinePlayers())
				loc.sendToPlayers(RemoveEntity.fill(ID, removeEntityType, moveDirection));
		}
	}
	public final void refreshToClients(boolean testOnlinePlayers) {
		// With testOnlinePlayers false the update is sent without checking for online players.
		if (Location != null && (testOnlinePlayers == false || Location.hasOnlinePlayers()))
			Location.sendToPlayers(UpdateEntity.fill(this));
	}

	public abstract void reset();
	
	/**
	 * Unknown type bytes return null after the type byte has been consumed, so callers must check
	 * the result.
	 */
	public static final Entity instantiate(ByteBuffer input) {
		byte type = input.get();

		Entity entity;
		switch (type) {
		case Entity.FIGHTER:
			entity = new Fighter(input);
			break;
		case Entity.JUMPGATE:
			entity = new JumpGate(input);
			break;
		case Entity.PLANET:
			entity = new Planet(input);
			break;
		case Entity.RESOURCE_NODE:
			entity = new ResourceNode(input);
			break;
		case Entity.STARPORT:
			entity = new StarPort(input);
			break;
		case Entity.SHIP:
			entity = new Ship(input);
			break;
		case Entity.NPC:
			entity = new NPC(input);
			break;

		case Entity.DEFENSE_PLATFORM:
			entity = new DefensePlatform(input);
			break;
		case Entity.GARRISON:
			entity = new Garrison(input);
			break;
		case Entity.INTRADICTOR:
			entity = new Intradictor(input);
			break;
		case Entity.MINES:
			entity = new Mines(input);
			break;
		case Entity.REPAIR_DRONE:
			entity = new RepairDrone(input);
			break;

		case Entity.CARGO_ITEM:
			entity = new CargoItem(input);
			break;
		case Entity.CARGO_MONEY:
			entity = new CargoMoney(input);
			break;
		case Entity.CARGO_RESOURCE:
			entity = new CargoResource(input);
			break;

		default:
			entity = null;
		}
		return entity;
	}
}
