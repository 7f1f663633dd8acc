/*
 * Abstract base for one map cell at byte coordinates X and Y; entity storage and messaging are
 * left to subclasses. The has and get helpers here scan getEntities and act on the first entity of
 * a type, so their answers follow the subclass's iteration order. Static helpers convert between
 * neighbouring cells and the direction codes that index Links. On this map X grows eastward and Y
 * grows southward.
 */
package mitetor.library;

import java.util.Collection;

/*
 * Data structure for sector information. This is the root-class that
 * allows the client and the server to create unique implementations
 * of the actual sector object.
 * 
 * Contains links flags in the following orientation:
 *            0 1 2
 *            7 P 3
 *            6 5 4
 */
public abstract class Sector {
   /**
    * Public and mutable, unlike the coordinates and class; it starts as NORMAL.
    */
   public byte Status;
   public final byte X;
   public final byte Y;
   public final byte Class;
   /**
    * Indexed by the direction codes 0 to 7 from getDirection; a true entry is what isConnected
    * reports as a link to that neighbour.
    */
   public final boolean Links[];   
   
   protected Sector(byte x, byte y){
      Status = SectorStatus.NORMAL;
      Links = new boolean[8];
      X = x;
      Y = y;
      // The class is fixed at construction, derived from the coordinates by SectorClass.getClass.
      Class = SectorClass.getClass(x, y);
   }
   
   public abstract void add(Entity ent);
   public abstract void remove(Entity ent);
   public abstract int getPlayerCount();
   public abstract boolean hasOnlinePlayers();
   public abstract Collection<Entity> getEntities();
   public abstract Entity getEntity(short ID);
   public abstract void sendToPlayers(CommandData command);
      
   /**
    * Returns null when no entity has the given type.
    */
   public final Entity getFirstEntityOfType(byte type){
      for(Entity ent : getEntities()){
         if(ent.Type == type)
	         return ent;
      }
      return null;
   }
   
   public final boolean hasEntityOfType(byte type){
      for(Entity ent : getEntities()){
         if(ent.Type == type)
	         return true;
      }
      return false;
   }
   
   /**
    * Walks the whole collection, unlike the has methods, which stop at the first match.
    */
   public final int getEntityCount(byte type){
   	int result = 0;
      for(Entity ent : getEntities()){
         if(ent.Type == type)
	         result++;
      }
      return result;
   }
   
   public final boolean hasMines(){
      for(Entity e : getEntities()){
         if(e.Type == Entity.MINES)
            return true;
      }
      return false;
   }
   
   /**
    * The cast relies on every entity of type MINES being a Mines instance; the other typed getters
    * below make the same assumption for their types.
    */
   public final Mines getMines(){
      for(Entity e : getEntities()){
         if(e.Type == Entity.MINES)
            return (Mines)e;
      }
      return null;
   }
   
   public final boolean hasPlanet(){
      for(Entity e : getEntities()){
         if(e.Type == Entity.PLANET){
            return true;
         }
      }
      return false;
   }
   
   public final Planet getPlanet(){
      for(Entity e : getEntities()){
         if(e.Type == Entity.PLANET)
            return (Planet)e;
      }
      return null;
   }
   
   public final boolean hasGarrison(){
      for(Entity e : getEntities()){
         if(e.Type == Entity.GARRISON)
            return true;
      }
      return false;
   }
   
   public final Garrison getGarrison(){
      for(Entity e : getEntities()){
         if(e.Type == Entity.GARRISON)
            return (Garrison)e;
      }
      return null;
   }
   
   public final boolean hasDefensePlatform(){
      for(Entity e : getEntities()){
         if(e.Type == Entity.DEFENSE_PLATFORM)
            return true;
      }
      return false;
   }
   
   public final boolean hasIntradictor(){
      for(Entity e : getEntities()){
         if(e.Type == Entity.INTRADICTOR)
            return true;
      }
      return false;
   }
   
   public final Intradictor getIntradictor(){
      for(Entity e : getEntities()){
         if(e.Type == Entity.INTRADICTOR)
            return (Intradictor)e;
      }
      return null;
   }
   
   public final boolean hasShip(){
      for(Entity e : getEntities()){
         if(e.Type == Entity.SHIP)
            return true;      
      }
      return false;
   }

   /**
    * Compares the coordinates with the Sol position held in Settings.
    */
   public final boolean isSol() {
      return X==Settings.SolX && Y==Settings.SolY;
   }
   
   
   public final boolean isConnected(Sector s) {
      return isConnected(this, s);
   }
   
   public final byte getDirection(Sector s){
      return getDirection(this, s);
   }
   
   /**
    * Only the eight neighbours can be linked. Same-sector and far-apart pairs return false before
    * Links is read, which also keeps getDirection's -128 from ever being used as an index.
    */
   static public final boolean isConnected(Sector s1, Sector s2) {
      boolean result;
      if(s1.X==s2.X && s1.Y==s2.Y) {
         result = false;   //   Sector to itself not valid.
      }
      else if( Math.abs(s1.X-s2.X)>1   ||   Math.abs(s1.Y-s2.Y)>1 ) {   //  Not adjacent in any direction.
         result = false;
      }
      else {
         byte direction = getDirection(s1, s2);
         result = s1.Links[direction];
      }
      return result;
   }
   
   /**
    * Looks only at the signs of the coordinate differences, so non-adjacent sectors still get a
    * direction. For example, s1 at (5,5) and s2 at (9,2) gives 2, NE; identical coordinates give
    * -128.
    */
   static public final byte getDirection(Sector s1, Sector s2) {
      byte result;
      if(s1.X==s2.X) {                    //   In either N, P or S
         if(s1.Y==s2.Y)               //   In the same sector.
            result = (byte)-128;
         else if(s1.Y>s2.Y)            //   North
            result = 1;
         else                             //   South
            result = 5;
      }
      else if(s1.X<s2.X) {                //   Either NE, E or SE
         if(s1.Y==s2.Y)               //   East
            result = 3;
         else if(s1.Y>s2.Y)            //   NE
            result = 2;
         else                             //   SE
            result = 4;
      }
      else {                              //   Either NW, W or SW
         if(s1.Y==s2.Y)               //   West
            result = 7;
         else if(s1.Y>s2.Y)            //   NW
            result = 0;
         else                             //   SW
            result = 6;
      }
      return result;
   }
   
   /**
    * Returns null for a null sector, a code outside 0 to 7, or a step off the map. The bounds
    * check uses Map.length for both axes, so Map must be square and indexed as [x][y].
    */
   static public final Sector getSectorInDirection(Sector[][] Map, Sector S, byte direction){
      Sector result = null;
      if(S != null) {
         int x=S.X, y=S.Y;
         switch(direction) {
            case 1:   //   North
               y--;
               break;
            case 2:   //   NE
               x++; y--;
               break;
            case 3:   //   East
               x++;
               break;
            case 4:   //   SE
               x++; y++;
               break;
            case 5:   //   South
               y++;
               break;
            case 6:   //   SW
               x--; y++;
               break;
            case 7:   //   West
               x--;
               break;
            case 0:   //   NW
               x--; y--;
               break;
            default:
               return result;
         }
         if(x>=0 && y>=0 && x<Map.length && y<Map.length)
            result = Map[x][y];
      }
      return result;
   }
   
   /**
    * Also assumes a square map, drawing both indices below Map.length from the shared RNG.R.
    */
   static public final Sector getRandomSector(Sector[][] Map) {
      return Map[RNG.R.nextInt(Map.length)][RNG.R.nextInt(Map.length)];
   }
   
   /**
    * Appends one region word by splitting each axis into three bands. X runs 0 to 19 west, 20 to
    * 58 middle, and 59 and up east, and Y does the same with north and south. For example, (60,10)
    * gives northeastern and (45,10) gives northern; middle on both axes gives central.
    */
   static public final void appendLocationDescription(StringBuilder sb, byte X, byte Y) {
      if(X>39) {
         if(Y>39) {
            if(Y>58) {
               if(X>58) {
                  sb.append("southeastern");
               }
               else {
                  sb.append("southern");
               }
            }
            else {
               if(X>58) {
                  sb.append("eastern");
               }
               else {
                  sb.append("central");
               }
            }
         }
         else if(Y<20) {
            if(X>58) {
               sb.append("northeastern");
            }
            else {
               sb.append("northern");
            }
         }
         else {
            if(X>58) {
               sb.append("eastern");
            }
            else {
               sb.append("central");
            }
         }
      }
      else {
         if(Y>39) {
            if(Y>58) {
               if(X>19) {
                  sb.append("southern");
               }
               else {
                  sb.append("southwestern");
               }
            }
            else {
               if(X>19) {
                  sb.append("central");
               }
               else {
                  sb.append("western");
               }
            }
         }
         else if(Y>19) {
            if(X>19) {
               sb.append("central");
            }
            else {
               sb.append("western");
            }
         }
         else {
            if(X>19) {
               sb.append("northern");
            }
            else {
               sb.append("northwestern");
            }
         }         
      }      
   }
}
