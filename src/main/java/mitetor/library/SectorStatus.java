/*
 * Byte codes for a sector's Status field, with a test for which of them use a status timer.
 */
package mitetor.library;

public abstract class SectorStatus {
   public static final byte NORMAL = (byte)0;
   public static final byte LOCKDOWN = (byte)1;
   public static final byte PRE_ENGAGE = (byte)2;
   public static final byte ENGAGED = (byte)3;
   public static final byte POST_ENGAGE = (byte)4;
   public static final byte PIRATE = (byte)5;
   public static final byte WYRD = (byte)6;
   public static final byte HETEROCLITE = (byte)7;
   
   /**
    * True only for codes 1 to 4, from LOCKDOWN to POST_ENGAGE; NORMAL, codes 5 to 7 and every
    * other byte give false.
    */
   public static final boolean usesStatusTimer(byte status){
      boolean result;
      switch(status){
         case LOCKDOWN: case PRE_ENGAGE: case ENGAGED: case POST_ENGAGE:
            result = true;
            break;
         default:
            result = false;
      }
      return result;
   }
}
