package mitetor.library;

/**
 * Ship class codes 0 (Shuttle) to 12 (Devastator); 9 is the alien Invader, sold only as a purchase.
 */
public final class ShipClass
{
	private static final String[] NAMES = { "Shuttle", "Corvette", "Frigate", "Destroyer", "Cruiser", "Battleship",
			"Dreadnought", "Titan", "Flagship", "Invader", "Flayer", "Executioner", "Devastator" };
	// Price tiers follow the ComputerItem and SpecialItem tiers; classes 8 and 9 share one.
	private static final int[] CREDIT_COSTS = { 0, 10000, 20000, 30000, 100000, 110000, 120000, 130000,
			400000, 400000, 700000, 1000000, 1300000 };
	private static final int[] BASE_EP = { 3, 5, 7, 9, 11, 13, 15, 17, 19, 19, 21, 23, 25 };
	
	public static final String getName(byte shipClass)
	{
		return shipClass >= 0 && shipClass < NAMES.length ? NAMES[shipClass] : "Unknown";
	}
	
	public static final int getBaseEP(byte shipClass)
	{
		return BASE_EP[shipClass];
	}
	
	public static final int getCreditCost(byte shipClass)
	{
		return CREDIT_COSTS[shipClass];
	}
	
	public static final int getBlackDollarCost(byte shipClass)
	{
		return InventoryItem.getBlackDollarValue(getCreditCost(shipClass));
	}
	
	/**
	 * Classes 1..8 need planet class c - 1; Flayer, Executioner and Devastator need Gaia I, II and III.
	 */
	public static final byte getRequiredPlanetClass(byte shipClass)
	{
		return (byte) (shipClass > 8 ? shipClass : Math.max(0, shipClass - 1));
	}
	
	/**
	 * The best factory-built class a planet of this class can build.
	 */
	public static final byte getShipPlanetClass(byte planetClass)
	{
		for (byte c = 12; c > 0; c--)
			if (c != 9 && getRequiredPlanetClass(c) <= planetClass)
				return c;
		return 0;
	}
}
