/*
 * Byte codes for item rarity, from COMMON (1) to PRECURSOR (6), plus a lookup that turns a code
 * into its display name.
 */
package mitetor.library;

public final class ItemRarity 
{
	public static final byte COMMON = 1;
	public static final byte UNCOMMON = 2;
	public static final byte RARE = 3;
	public static final byte ULTRA_RARE = 4;
	public static final byte LEGENDARY = 5;
	public static final byte PRECURSOR = 6;
	
	public static final String getName( byte rarity ) 
	{
		switch ( rarity )
		{
			case COMMON:
				return "Common";
			case UNCOMMON:
				return "Uncommon";
			case RARE:
				return "Rare";
			case ULTRA_RARE:
				return "Ultra-Rare";
			case LEGENDARY:
				return "Legendary";
			case PRECURSOR:
				return "Precursor Artifact";
			// Any byte outside 1 to 6, including 0, gets the name "Unknown" rather than an error.
			default:
				return "Unknown";
		}
	}
}
