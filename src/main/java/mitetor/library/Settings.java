/*
 * Holds the shared constants: a protocol version byte, the server port, remote file URLs, reserved
 * names, moderator names, map geometry and prices. It also has static helpers that validate names
 * and passwords, check moderator status and strip unwanted characters. The URL fields are built
 * from FileHost during static initialization, so the "mitetor.files" system property must be set
 * before this class is first loaded.
 */
package mitetor.library;

public final class Settings
{	
	public static final byte Version = 74;
	
	
	/**
	 * Technical constants.
	 */
	
	public static final int ServerPort		=	32040;
	
	
	
	/**
	 * External file URLs.
	 */
	
	public static final String FileHost = System.getProperty("mitetor.files", "http://files.example/mitetor/");
	
	/**
	 * Each URL is FileHost with a file name appended, so an override base should end with a slash,
	 * like the default does.
	 */
	public static final String MotdFile = FileHost + "motd.txt";
	
	public static final String IpFile = FileHost + "ip.txt";
	
	public static final String HelpFile = FileHost + "newhelp.txt";
	
	public static final String ProfanityHiWords = FileHost + "hi_filter.txt";
	
	public static final String ProfanityLoWords = FileHost + "lo_filter.txt";
	
	
	
	/**
	 * Id and name constants;
	 * Id 0 is reserved for the Solar System (Earth) planet entity.
	 */
	
	public static final short EarthEntityID = 0;
	
	/**
	 * isNameValid compares against these entries ignoring case, so one spelling of each name is
	 * enough.
	 */
	public static final String[] BadNameList = {		
											"PURGED",
											"CON",
											"PRN",
											"AUX",
											"NUL",
											"COM1","COM2","COM3","COM4","COM5","COM6","COM7","COM8","COM9",
											"LPT1","LPT2","LPT3","LPT4","LPT5","LPT6","LPT7","LPT8","LPT9"};
	
	/**
	 * Entries must be lowercase because isModerator lowercases its input and then uses an exact
	 * equals.
	 */
	public static final String[] ModeratorList = {
											"modalpha",
											"modbeta",
											"modgamma",
											"modalphahc",
											"modbetaxhc",
											"modgammahc"};

	
	
	/** 
	 * Universal constants.
	 */
	
	public static final int MapSize						= 80;
	public static final int SolX						= 39;
	public static final int SolY						= 39;
	
	public static final int ScanCost					= 100;
	public static final int UpgradeCost					= 100;
	
	public static final int RepairBDCost				= 2;
	public static final int EarthJumpBDCost 			= 2;
	public static final int CorpHQJumpBDCost			= 2;
	
	public static final int EntityInventoryCapacity		= 30;
	
	public static final int BlackDollarRUValue			= 20;
	
	
	
	/**
	 * Experimental constants.
	 */
	
	public static final boolean TEST					= false;
	
	
	public static final boolean isNameValid(String check)
	{
		// Rejects null, empty and anything over 12 characters, so "ABCDEFGHIJKLM" (13) fails while
		// a 12-character name passes this step.
		if ((check == null || check.length() == 0) || (check.length() > 12)) return false;
		
		
		String currentName;
		for (int i = 0; i < BadNameList.length; i++)
		{
			currentName = BadNameList[i];
			
			// Only reserved names are rejected here; characters are not checked, so a caller
			// wanting a restricted alphabet must strip the name first.
			if (check.equalsIgnoreCase(currentName)) return false;
		}
		
		return true;
		
	}

	public static final boolean isModerator(String username)
	{
		// A null username throws NullPointerException here; lowercasing uses the default locale.
		username = username.toLowerCase();
		
		for (int i = 0; i < ModeratorList.length; i++)
		{
			if(ModeratorList[i].equals(username)) return true;
		}
		
		return false;
	}
	
	public static final boolean isPasswordValid(String check)
	{
		// Accepts lengths 1 through 16 inclusive, with no check on which characters are used.
		return (check != null && check.length() >= 1 && check.length() <= 16);
	}
	
	public static final String stripAlphaNumericWithSpaces(String str)
	{
		// Keeps only ASCII letters, digits and spaces, so "Hi, you!" becomes "Hi you".
		return str.replaceAll("[^a-zA-Z0-9 ]", "");
	}
	
	public static final String stripAlphaNumericWithoutSpaces(String str)
	{
		return str.replaceAll("[^a-zA-Z0-9]", "");
	}

	public static final String stripStandard(String str)
	{
		// This is a whitelist; the hyphen is escaped so it counts as a literal character and not
		// as a range.
		return str.replaceAll("[^a-zA-Z0-9,.?!$%&*()\\-_+=/':;@ ]", "");
	}

}
