/*
 * Writes one instance of each entity type, and inventories holding each item type, to a ByteBuffer
 * and reads each back with Entity.instantiate. Each read must give the same class, use every byte
 * and encode again to identical bytes. Combat entities must come back with full hull after reset,
 * and inventories must equal freshly built item lists.
 */
package mitetor.library;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class WireRoundTripTest
{
	/**
	 * Builds new items on each call. The equality checks at the end pass only if InventoryItem
	 * compares by value.
	 */
	private static ArrayList<InventoryItem> allItems()
	{
		return new ArrayList<InventoryItem>(Arrays.asList(
				new WeaponItem((byte) 2, 3, (byte) 2, 90), new ArmorItem((byte) 1, 2, (byte) 3, 80),
				new StorageItem(4, (byte) 5, 70), new HarvesterItem((byte) 3, (byte) 4, 60),
				new EngineItem((byte) 2, (byte) 1, 50), new ComputerItem((byte) 5, (byte) 4, (byte) 2, 40),
				new SpecialItem((byte) 3, (byte) 8, (byte) 6, 30)));
	}
	
	private static byte[] bytes(Entity e)
	{
		// 4096 bytes holds the largest entity here; only the prefix up to position(), the bytes
		// actually written, is returned.
		ByteBuffer buf = ByteBuffer.allocate(4096);
		e.write(buf);
		return Arrays.copyOf(buf.array(), buf.position());
	}
	
	@Test
	public void everyEntityAndItemTypeReadsBackWhatWriteWrote()
	{
		Ship ship = new Ship((short) 7);
		ship.PlayerID = 11; ship.Class = 5; ship.XP = 950; ship.PvPFlag = true; ship.Metals = 9;
		ship.Storage = new StorageItem(2, (byte) 1, 100);
		ship.Inventory = allItems();
		Planet planet = new Planet((short) 9);
		planet.Class = 4; planet.Progress = 0.5f;
		Garrison garrison = new Garrison((short) 10);
		garrison.Level = 100; garrison.Inventory = allItems();
		StarPort port = new StarPort((short) 12);
		port.Inventory = allItems();
		JumpGate gate = new JumpGate((short) 13);
		gate.TargetX = 5; gate.Life = 1000;
		Entity[] sent = { ship, new NPC((short) 8, (byte) 3, (byte) 2), planet, garrison, new Fighter((short) 14),
				new DefensePlatform((short) 15), new Intradictor((short) 16), new Mines((short) 17),
				new RepairDrone((short) 18), port, gate, new ResourceNode((short) 19, (byte) 6),
				new CargoMoney((short) 20, 500, 3), new CargoItem((short) 21, new StorageItem(3, (byte) 2, 55)),
				new CargoResource((short) 22, (byte) 4, (short) 12) };
		
		for (Entity e : sent)
		{
			// reset runs before writing so that hull and other derived fields are set; the hull
			// check below relies on it.
			e.reset();
			byte[] wire = bytes(e);
			ByteBuffer in = ByteBuffer.wrap(wire);
			Entity back = Entity.instantiate(in);
			
			assertEquals(e.getClass(), back.getClass());
			// The reader must consume exactly what write produced, with no bytes left over.
			assertEquals(0, in.remaining());
			// Encoding the copy again compares every written field at once, and the class name
			// labels a failure.
			assertArrayEquals(e.getClass().getSimpleName(), wire, bytes(back));
			if (e instanceof CombatEntity)
				assertEquals(((CombatEntity) e).getMaxHull(), ((CombatEntity) back).Hull);
		}
		// Garrison Level 100 has 39440 hull, more than a short holds.
		assertEquals(39440, garrison.Hull);
		Ship shipBack = (Ship) Entity.instantiate(ByteBuffer.wrap(bytes(ship)));
		// The fitted storage comes back with BaseEP 2, the first argument it was built with.
		assertEquals(2, shipBack.Storage.BaseEP);
		assertEquals(allItems(), shipBack.Inventory);
		assertEquals(allItems(), ((StarPort) Entity.instantiate(ByteBuffer.wrap(bytes(port)))).Inventory);
	}
}
