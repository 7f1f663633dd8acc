package mitetor.client;

/**
 * Chat profanity check. FilterLevel 0 is OFF, 1 (LO) matches LoWords, 2 (HI) matches HiWords too.
 */
public final class ProfanityFilter {
	
	/**
	 * Volatile: written on the UI and network threads, read on the network thread.
	 */
	public static volatile byte FilterLevel = 2;
	public static volatile String[] LoWords;
	public static volatile String[] HiWords;
	
	public static boolean hasProfanity(String message) {
		if (FilterLevel <= 0) return false;
		
		final String text = message.toLowerCase();
		return contains(text, LoWords) || (FilterLevel >= 2 && contains(text, HiWords));
	}
	
	private static boolean contains(String text, String[] words) {
		if (words == null) return false;
		
		// Words are trimmed: the downloaded list ends its last word with "\r\n".
		for (String word : words) {
			word = word.trim().toLowerCase();
			if (word.length() > 0 && text.contains(word)) return true;
		}
		return false;
	}
}
