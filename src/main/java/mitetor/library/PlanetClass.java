/*
 * Planet class codes from Dead (0) to Gaia_III (12), with display names and a research progress
 * value for each class.
 */
package mitetor.library;

public class PlanetClass 
{
	public static final byte Dead = 0;
	public static final byte Airless = 1;
	public static final byte Metallic = 2;
	public static final byte Ice = 3;
	public static final byte Barren = 4;
	public static final byte Desert = 5;
	public static final byte Arid = 6;
	public static final byte Primordial = 7;
	public static final byte Terrestrial = 8;
	public static final byte Fertile = 9;
	public static final byte Gaia_I = 10;
	public static final byte Gaia_II = 11;
	public static final byte Gaia_III = 12;
	
	public static final String getName( byte planetClass )
	{
		switch ( planetClass )
		{
			case Dead:
				return "Dead World";
			case Primordial:
				return "Primordial World";
			case Terrestrial:
				return "Terrestrial World";
			case Fertile:
				return "Fertile World";
			case Barren:
				return "Barren World";
			case Arid:
				return "Arid World";
			case Desert:
				return "Desert World";
			case Airless:
				return "Airless World";
			case Metallic:
				return "Metallic World";
			case Ice:
				return "Ice World";
			case Gaia_I:
				return "Gaia I World";
			case Gaia_II:
				return "Gaia II World";
			case Gaia_III:
				return "Gaia III World";
			default:
				// Bytes outside 0 to 12 get the name "ERR".
				return "ERR";
		}
	}
	
	/**
	 * The value shrinks as the class rises, from 0.1 for Dead down to 0.001 for Terrestrial.
	 * Fertile, Gaia_I and unknown classes fall to the default of 0.0001, and Gaia_II and Gaia_III
	 * get the smallest value, 0.00001.
	 */
	public static final float getResearchUnitProgressValue( byte planetClass )
	{
		switch ( planetClass )
		{
			case Dead:
				return 0.1f;
			case Airless:
				return 0.08f;
			case Metallic:
				return 0.06f;
			case Ice:
				return 0.04f;
			case Barren:
				return 0.02f;
			case Desert:
				return 0.01f;
			case Arid:
				return 0.005f;
			case Primordial:
				return 0.002f;
			case Terrestrial:
				return 0.001f;
				
			case Gaia_II:
			case Gaia_III:
				return 0.00001f;
			default:
				return 0.0001f;
		}
	}
}
