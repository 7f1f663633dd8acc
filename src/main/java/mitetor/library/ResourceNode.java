/*
 * Asteroid entity whose single byte Class encodes both material and size. Codes 0 to 19 run in
 * blocks of four per material, from small to very large. getName and getSubName turn a code into
 * display text, upgrade and downgrade step the code within its block, and isSameClass compares
 * materials. write appends the code after the Entity fields, in the same order the buffer
 * constructor reads them.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class ResourceNode extends Entity {
   /**
    * Groups the twenty codes by material; any code outside 0 to 19 yields ERR.
    */
   static public final String getName(byte classificationID) {
      String result;
      switch(classificationID) {
         case SMALL_ROCK: case MEDIUM_ROCK:
         case LARGE_ROCK: case VERYLARGE_ROCK:
            result = "Rock Asteroid";
            break;
         case SMALL_METAL: case MEDIUM_METAL:
         case LARGE_METAL: case VERYLARGE_METAL:
            result = "Metallic Asteroid";
            break;
         case SMALL_RADIOACTIVE: case MEDIUM_RADIOACTIVE:
         case LARGE_RADIOACTIVE: case VERYLARGE_RADIOACTIVE:
            result = "Radioactive Asteroid";
            break;
         case SMALL_ICE: case MEDIUM_ICE:
         case LARGE_ICE: case VERYLARGE_ICE:
            result = "Ice Asteroid";
            break;
         case SMALL_DARKMATTER: case MEDIUM_DARKMATTER:
         case LARGE_DARKMATTER: case VERYLARGE_DARKMATTER:
            result = "Black Asteroid";
            break;
         default:
            result = "ERR";
      }
      return result;
   }
   
   /**
    * Picks the size word from the code's position in its block of four. For example, 13 is
    * MEDIUM_ICE and gives Medium; codes outside 0 to 19 give ERR.
    */
   static public final String getSubName(byte classificationID) {
      String result;
      switch(classificationID) {
         case SMALL_ROCK: case SMALL_METAL:
         case SMALL_RADIOACTIVE: case SMALL_ICE:
         case SMALL_DARKMATTER:
            result = "Small";
            break;
         case MEDIUM_ROCK: case MEDIUM_METAL:
         case MEDIUM_RADIOACTIVE: case MEDIUM_ICE:
         case MEDIUM_DARKMATTER:
            result = "Medium";
            break;
         case LARGE_ROCK: case LARGE_METAL:
         case LARGE_RADIOACTIVE: case LARGE_ICE:
         case LARGE_DARKMATTER:
            result = "Large";
            break;
         case VERYLARGE_ROCK: case VERYLARGE_METAL:
         case VERYLARGE_RADIOACTIVE: case VERYLARGE_ICE:
         case VERYLARGE_DARKMATTER:
            result = "Very Large";
            break;
         default:
            result = "ERR";
      }
      return result;
   }
   
   public ResourceNode(short ID, byte classificationID){
      super(Entity.RESOURCE_NODE, ID);
      Class = classificationID;
   }
   
   /**
    * Entity's fields are read first and then the one class byte, the same order write uses.
    */
   public ResourceNode(ByteBuffer buffer) {
      super(Entity.RESOURCE_NODE, buffer);
      Class = buffer.get();
   }
   
   @Override
   public final void write(ByteBuffer buffer) {
      super.write(buffer);
      buffer.put(Class);
   }
   
   /**
    * Values are consecutive within each material, which lets upgrade and downgrade change the size
    * by adding or subtracting one.
    */
   public byte Class;
   static public final byte SMALL_ROCK         =  0;
   static public final byte MEDIUM_ROCK        =  1;
   static public final byte LARGE_ROCK         =  2;
   static public final byte VERYLARGE_ROCK     =  3;
   static public final byte SMALL_METAL        =  4;
   static public final byte MEDIUM_METAL       =  5;
   static public final byte LARGE_METAL        =  6;
   static public final byte VERYLARGE_METAL    =  7;
   static public final byte SMALL_RADIOACTIVE  =  8;
   static public final byte MEDIUM_RADIOACTIVE =  9;
   static public final byte LARGE_RADIOACTIVE  =  10;
   static public final byte VERYLARGE_RADIOACTIVE = 11;
   static public final byte SMALL_ICE          = 12;
   static public final byte MEDIUM_ICE         = 13;
   static public final byte LARGE_ICE          = 14;
   static public final byte VERYLARGE_ICE      = 15;
   static public final byte SMALL_DARKMATTER   = 16;
   static public final byte MEDIUM_DARKMATTER  = 17;
   static public final byte LARGE_DARKMATTER   = 18;
   static public final byte VERYLARGE_DARKMATTER  = 19;
   
   
   
   @Override
   public final String getName(){
      return getName(Class);
   }
   
   @Override
   public void reset() { }
   
   /**
    * Grows the node by one size step. For example, MEDIUM_ICE 13 becomes LARGE_ICE 14 and the
    * method returns true, while any very-large code is left unchanged and returns false.
    */
   public final boolean upgrade(){
      boolean result;
      switch(Class){
         case VERYLARGE_ROCK: case VERYLARGE_METAL: case VERYLARGE_RADIOACTIVE: case VERYLARGE_ICE: case VERYLARGE_DARKMATTER:
            result = false;
            break;
         default:
            Class++;
            result = true;
            break;
      }
      return result;
   }
   
   /**
    * Shrinks the node by one size step, stopping at the small code of each material. For example,
    * SMALL_METAL 4 returns false instead of dropping to VERYLARGE_ROCK 3.
    */
   public final boolean downgrade(){
      boolean result;
      switch(Class){
         case SMALL_ROCK: case SMALL_METAL: case SMALL_RADIOACTIVE: case SMALL_ICE: case SMALL_DARKMATTER:
            result = false;
            break;
         default:
            Class--;
            result = true;
            break;
      }
      return result;
   }
   
   /**
    * True when both codes fall in the same block of four, whatever their sizes. For example,
    * LARGE_ROCK and SMALL_ROCK match, while an unknown code on either node gives false.
    */
   public final boolean isSameClass(ResourceNode node) {
      boolean result;
      switch(node.Class) {
         case SMALL_ROCK: case MEDIUM_ROCK:
         case LARGE_ROCK: case VERYLARGE_ROCK:
            switch(Class) {
               case SMALL_ROCK: case MEDIUM_ROCK:
               case LARGE_ROCK: case VERYLARGE_ROCK:
                  result = true;
                  break;
               default:
                  result = false;
            }
            break;
         case SMALL_METAL: case MEDIUM_METAL:
         case LARGE_METAL: case VERYLARGE_METAL:
            switch(Class) {
               case SMALL_METAL: case MEDIUM_METAL:
               case LARGE_METAL: case VERYLARGE_METAL:
                  result = true;
                  break;
               default:
                  result = false;
            }
            break;
         case SMALL_RADIOACTIVE: case MEDIUM_RADIOACTIVE:
         case LARGE_RADIOACTIVE: case VERYLARGE_RADIOACTIVE:
            switch(Class) {
               case SMALL_RADIOACTIVE: case MEDIUM_RADIOACTIVE:
               case LARGE_RADIOACTIVE: case VERYLARGE_RADIOACTIVE:
                  result = true;
                  break;
               default:
                  result = false;
            }
            break;
         case SMALL_ICE: case MEDIUM_ICE:
         case LARGE_ICE: case VERYLARGE_ICE:
            switch(Class) {
               case SMALL_ICE: case MEDIUM_ICE:
               case LARGE_ICE: case VERYLARGE_ICE:
                  result = true;
                  break;
               default:
                  result = false;
            }
            break;
         case SMALL_DARKMATTER: case MEDIUM_DARKMATTER:
         case LARGE_DARKMATTER: case VERYLARGE_DARKMATTER:
            switch(Class) {
               case SMALL_DARKMATTER: case MEDIUM_DARKMATTER:
               case LARGE_DARKMATTER: case VERYLARGE_DARKMATTER:
                  result = true;
                  break;
               default:
                  result = false;
            }
            break;
         default:
            result = false;
      }
      return result;
   }
}
