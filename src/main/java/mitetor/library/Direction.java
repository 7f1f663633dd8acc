package mitetor.library;

/**
 * Link directions 0..7 clockwise from northwest, as in Sector; -128 means none.
 */
public final class Direction
{
	private static final String[] NAMES = { "northwest", "north", "northeast", "east",
			"southeast", "south", "southwest", "west" };
	
	public static final String getName(byte direction)
	{
		return direction >= 0 && direction < NAMES.length ? NAMES[direction] : "nowhere";
	}
	
	public static final byte inverse(byte direction)
	{
		return (byte) ((direction + 4) & 7);
	}
}
