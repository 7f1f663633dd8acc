package mitetor.library;

/**
 * Class values of "Neutral", "Contested" and "Protected" for a sector, depending
 * on its proximity to Sol.
 */
public abstract class SectorClass {   
   public static final byte PROTECTED = (byte)1;
   public static final byte NEUTRAL   = (byte)2;
   public static final byte CONTESTED = (byte)3;
   
   static public final byte getClass(byte X, byte Y) {
      byte result;
      if(X>37 && X<41 && Y>37 && Y<41) {
         result = PROTECTED;
      }
      else {
         float sqX = Settings.SolX - X, sqY = Settings.SolY - Y;
         if((float)Math.sqrt(sqX*sqX + sqY*sqY) <= 10.0f){
            result = NEUTRAL;
         }
         else{
            result = CONTESTED;
         }
      }         
      return result;      
   }
}
