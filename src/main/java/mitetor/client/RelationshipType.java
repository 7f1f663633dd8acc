package mitetor.client;

import android.graphics.Color;

/**
 * Relationship codes as Game.setRelationship sets them: 0 none, 1 neutral, 2 own, 3 corp or
 * alliance, 4 hostile, 5 NPC.
 */
public final class RelationshipType
{
	/**The same colours appendTitle's tags use; none is plain white.*/
	public static final int getColor(byte relationship)
	{
		switch (relationship)
		{
		case 1:
			return Utility.LTYELLOW;
		case 2:
			return Utility.LTGREEN;
		case 3:
			return Utility.LTBLUE;
		case 4:
		case 5:
			return Utility.LTRED;
		default:
			return Color.WHITE;
		}
	}
}
