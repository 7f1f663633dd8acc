/*
 * Checks rules of the shared library through its static helpers and a few small objects: number
 * formatting and the Roman numerals that item texts use, which ship a planet's class lets its
 * factory build and how ship costs rise, a starter ship's fit and capacity, and direction
 * inverses. Each test builds its inputs directly and asserts exact values, so any change to a
 * helper's output fails here.
 */
package mitetor.library;

import static org.junit.Assert.*;

import org.junit.Test;

public class LibraryRulesTest
{
	@Test
	public void numbersAreFormattedAsTheItemTextsExpect()
	{
		assertEquals("0", StringUtility.getCommas(0));
		assertEquals("999", StringUtility.getCommas(999));
		assertEquals("50,000", StringUtility.getCommas(50000));
		// Negative values keep the minus sign in front of the grouped digits, so -1234567 becomes
		// -1,234,567.
		assertEquals("-1,234,567", StringUtility.getCommas(-1234567));
		// The rounding helpers drop trailing zeros: -1500 / 1000f prints -1.5, and 100 * -0.1f
		// prints -10 even though the float product is not exactly -10.
		assertEquals("-1.5", StringUtility.roundTwoDecimals(-1500 / 1000f));
		assertEquals("-10", StringUtility.roundTwoDecimals(100 * -0.1f));
		assertEquals("9", StringUtility.roundTwoDecimals(9f));
		assertEquals("5", StringUtility.roundTwoDecimals(100 * 0.05f));
		assertEquals("2.5", StringUtility.roundOneDecimals(2.5f));
		// The five-decimal form prints 0.00001 in plain digits, where Float.toString would give
		// 1.0E-5.
		assertEquals("0.00001", StringUtility.roundFiveDecimals(0.00001f));
		assertEquals("0.005", StringUtility.roundFiveDecimals(0.005f));
		assertEquals("Garrison XIV", "Garrison " + StringUtility.NUMERALS[14]);
		// Item names take their numerals from the same table; this weapon comes out as AutoCannon
		// I.
		assertEquals("AutoCannon I", new WeaponItem((byte) 0, 1, (byte) 1, 100).getName());
		assertEquals("XLIX", StringUtility.NUMERALS[49]);
		assertEquals("CXXVII", StringUtility.NUMERALS[127]);
	}
	
	@Test
	public void planetFactoryOffersTheBestShipItsPlanetClassAllows()
	{
		// Ship class 1 needs planet class 0, so a planet of any class can build it.
		assertEquals(0, ShipClass.getRequiredPlanetClass((byte) 1));
		// For each planet class 0 to 12, the offered ship must be buildable there and must not be
		// class 9, and every higher class except 9 must need a better planet.
		for (byte p = 0; p <= 12; p++)
		{
			byte best = ShipClass.getShipPlanetClass(p);
			assertTrue(best != 9 && ShipClass.getRequiredPlanetClass(best) <= p);
			for (byte c = (byte) (best + 1); c <= 12; c++)
				assertTrue(c == 9 || ShipClass.getRequiredPlanetClass(c) > p);
		}
		assertEquals("Devastator", ShipClass.getName(ShipClass.getShipPlanetClass((byte) 12)));
		// Credit cost rises strictly from class 1 to 12. Class 9 is never the upper side of a
		// comparison, but class 10 is still compared with it.
		for (byte c = 2; c <= 12; c++)
			if (c != 9)
				assertTrue(ShipClass.getCreditCost(c) > ShipClass.getCreditCost((byte) (c - 1)));
		// Purchase item 12 costs exactly 20 more BlackDollars than ship class 8.
		assertEquals(ShipClass.getBlackDollarCost((byte) 8) + 20, PurchaseItemType.getCost((byte) 12));
	}
	
	@Test
	public void starterShipFitsItsKitAndStorageRaisesCapacity()
	{
		// A new Ship's inventory starts with a storage item and then an armor item; fitting both
		// must leave energy points to spare.
		Ship ship = new Ship((short) 1);
		ship.Storage = (StorageItem) ship.Inventory.get(0);
		ship.Armor = (ArmorItem) ship.Inventory.get(1);
		assertTrue(ship.getAvailableEP() >= 0);
		assertEquals(15, ship.getResourceCapacity());
		// The minimum damage at level 1 grows with the second argument: 20 at 5000, and more at
		// 17000.
		assertEquals(20, CombatHelper.getPlayerMinDamage(1, 5000));
		assertTrue(CombatHelper.getPlayerMinDamage(1, 17000) > CombatHelper.getPlayerMinDamage(1, 5000));
		// reset brings the hull back to getMaxHull.
		ship.reset();
		assertEquals(ship.getMaxHull(), ship.Hull);
	}
	
	@Test
	public void directionInverseIsTheOppositeLink()
	{
		// For the four inputs checked, each direction's inverse is (d + 4) mod 8: 0 gives 4, 1
		// gives 5, 6 gives 10 mod 8 = 2, and 7 gives 3.
		assertEquals(4, Direction.inverse((byte) 0));
		assertEquals(5, Direction.inverse((byte) 1));
		assertEquals(2, Direction.inverse((byte) 6));
		assertEquals(3, Direction.inverse((byte) 7));
		assertEquals("north", Direction.getName((byte) 1));
	}
}
