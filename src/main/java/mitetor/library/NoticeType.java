/*
 * Byte codes for notices, with a lookup from code to display text. The codes are not contiguous:
 * 4, 5 and 9 have no constant.
 */
package mitetor.library;

public final class NoticeType 
{
	public static final byte None = 0;
	public static final byte LoginInvalid = 1;
	public static final byte NameUnavailable = 2;
	public static final byte PlayerNotFound = 3;
	public static final byte ExploreBonus = 6;
	public static final byte PurchaseSuccess = 7;
	public static final byte RequestFailed = 8;
	public static final byte TradeFailCancel = 10;
	
	/**
	 * Every code without a case, including None (0) and the unused 4, 5 and 9, returns "NOTICE
	 * ERROR".
	 */
	public static final String getDescription( byte response )
	{
		switch ( response )
		{
			case LoginInvalid:
				return "Login Invalid";
			case NameUnavailable:
				return "Name Unavailable";
			case PlayerNotFound:
				return "Player Not Found";
			case ExploreBonus:
				return "Exploration Bonus!";
			case PurchaseSuccess:
				return "BlackDollars Purchase Success!";
			case RequestFailed:
				return "Request Failed";
			case TradeFailCancel:
				return "Trade Failed - Canceled";
			default:
				return "NOTICE ERROR";
		}
	}
}
