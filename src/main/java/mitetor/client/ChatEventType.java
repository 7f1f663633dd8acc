/*
 * Holds the byte codes for chat event categories and maps incoming chat message type codes onto
 * them.
 */
package mitetor.client;

public final class ChatEventType
{
  public static final byte NONE       = (byte) 0;
  public static final byte ALL        = (byte) 1;
  public static final byte GENERAL    = (byte) 2;
  public static final byte CORP       = (byte) 4;
  public static final byte ALLIANCE   = (byte) 5;
  public static final byte SECTOR     = (byte) 6;
  public static final byte EVENTS     = (byte) 7;
  public static final byte MARKET     = (byte) 8;
  public static final byte MARKET_EVENT = (byte) 9;

  public static final byte getEventType(byte chatMessageType)
  {
    // Message codes do not match category codes one to one: message 4 maps to ALLIANCE (5) and
    // message 6 maps to EVENTS (7). Codes 3, 5, 7 and any other unlisted value fall back to ALL.
    switch(chatMessageType)
    {
      default:
        return ChatEventType.ALL;

      case 0:
        return ChatEventType.GENERAL;

      case 1:
        return ChatEventType.CORP;

      case 2:
        return ChatEventType.SECTOR;

      case 4:
        return ChatEventType.ALLIANCE;

      case 6:
        return ChatEventType.EVENTS;

      case 8:
        return ChatEventType.MARKET;

      case 9:
        return ChatEventType.MARKET_EVENT;
    }
  }
}
