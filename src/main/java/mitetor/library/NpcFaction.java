package mitetor.library;

/**
 * NPC faction codes as NpcClass.getFaction gives them: 0 heteroclite, 1 pirate, 2 wyrd.
 */
public final class NpcFaction
{
	private static final String[] NAMES = { "Heteroclite", "Pirate", "Wyrd" };
	
	public static final String getName(byte faction)
	{
		return faction >= 0 && faction < NAMES.length ? NAMES[faction] : "Unknown";
	}
}
