package mitetor.library;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for display, always with US separators and never in exponent notation.
 */
public final class StringUtility
{
	/**Roman numerals by index for 1..127; index 0 is "0".*/
	public static final String[] NUMERALS = new String[128];
	
	static
	{
		final int[] values = { 100, 90, 50, 40, 10, 9, 5, 4, 1 };
		final String[] marks = { "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };
		
		NUMERALS[0] = "0";
		for (int n = 1; n < NUMERALS.length; n++)
		{
			StringBuilder sb = new StringBuilder();
			for (int i = 0, rest = n; rest > 0; i++)
				for (; rest >= values[i]; rest -= values[i])
					sb.append(marks[i]);
			NUMERALS[n] = sb.toString();
		}
	}
	
	private static final String format(String pattern, double value)
	{
		// A fresh format per call, since DecimalFormat is not thread-safe.
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}
	
	/**50000 gives "50,000".*/
	public static final String getCommas(int value)
	{
		return format("#,##0", value);
	}
	
	public static final String roundOneDecimals(float value)
	{
		return format("0.#", value);
	}
	
	/**Trailing zeros are dropped: 9 gives "9", -1.5 gives "-1.5".*/
	public static final String roundTwoDecimals(float value)
	{
		return format("0.##", value);
	}
	
	public static final String roundFiveDecimals(float value)
	{
		return format("0.#####", value);
	}
}
