/*
 * Holds a two-sided trade offer between two players: credits, black dollars and at most one item
 * per side, plus a Final flag. The buffer constructor and write share one field order: A's offer,
 * then B's offer, then the flag. Validation checks each side's offer against its owner's balances
 * and ship inventory. It also checks that the side receiving an item has room for it.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestTrade extends Command {
   public final short PlayerAID;
   public final short PlayerBID;
   
   public int PlayerA_Credit;
   public int PlayerA_BlackDollar;
   public InventoryItem PlayerA_Item;
   
   public int PlayerB_Credit;
   public int PlayerB_BlackDollar;
   public InventoryItem PlayerB_Item;
   
   public boolean Final;
   
   public RequestTrade(short playerAID, short playerBID){
      super((byte)0xD8);
      
      PlayerAID = playerAID;
      PlayerBID = playerBID;
   }
   
   public RequestTrade(ByteBuffer buffer) {
      super((byte)0xD8);
      
      PlayerAID = buffer.getShort();
      PlayerBID = buffer.getShort();
      
      PlayerA_Credit = buffer.getInt();
      PlayerA_BlackDollar = buffer.getInt();
      PlayerA_Item = InventoryItem.instantiate(buffer);
      
      PlayerB_Credit = buffer.getInt();
      PlayerB_BlackDollar = buffer.getInt();
      PlayerB_Item = InventoryItem.instantiate(buffer);
      
      // Only Byte.MAX_VALUE reads as true; any other byte reads as false.
      Final = buffer.get() == Byte.MAX_VALUE;
   }
   
   @Override
   public void write(ByteBuffer buffer) {
      buffer.putShort(PlayerAID);
      buffer.putShort(PlayerBID);
      
      buffer.putInt(PlayerA_Credit);
      buffer.putInt(PlayerA_BlackDollar);
      // A missing item is written as the single byte Byte.MIN_VALUE in place of the item's
      // encoding; the buffer constructor hands that position to InventoryItem.instantiate.
      if(PlayerA_Item == null) buffer.put(Byte.MIN_VALUE);
      else PlayerA_Item.write(buffer);
      
      buffer.putInt(PlayerB_Credit);
      buffer.putInt(PlayerB_BlackDollar);
      if(PlayerB_Item == null) buffer.put(Byte.MIN_VALUE);
      else PlayerB_Item.write(buffer);
      
      buffer.put(Final ? Byte.MAX_VALUE : Byte.MIN_VALUE);
   }
   
   public final boolean isValid(int PlayerACreds, int PlayerABlackds, Ship PlayerAShip, byte PlayerAInventoryCap,
                                int PlayerBCreds, int PlayerBBlackds, Ship PlayerBShip, byte PlayerBInventoryCap){
      return isPlayerAValid(PlayerACreds,PlayerABlackds,PlayerAShip,PlayerAInventoryCap) &&
             isPlayerBValid(PlayerBCreds,PlayerBBlackds,PlayerBShip,PlayerBInventoryCap);
   }
   
   /**
    * A's side passes when its amounts are non-negative and covered by A's balances, and its item
    * is tradable and in A's ship inventory. If B offers an item, A's inventory must also be below
    * its cap; with cap 10, size 9 passes and size 10 fails.
    */
   public final boolean isPlayerAValid(int PlayerACreds, int PlayerABlackds, Ship PlayerAShip, byte PlayerAInventoryCap){
      return (PlayerA_Credit >= 0 && PlayerA_BlackDollar >= 0 &&
              PlayerACreds >= PlayerA_Credit && PlayerABlackds >= PlayerA_BlackDollar &&
              (PlayerA_Item == null || (!PlayerA_Item.isNoTrade() && PlayerAShip.Inventory.contains(PlayerA_Item))) && 
              (PlayerB_Item == null || PlayerAShip.Inventory.size() < PlayerAInventoryCap));
   }
   
   /**
    * Mirror of isPlayerAValid with the roles swapped; here the room check is on B's inventory,
    * made when A offers an item.
    */
   public final boolean isPlayerBValid(int PlayerBCreds, int PlayerBBlackds, Ship PlayerBShip, byte PlayerBInventoryCap){
      return (PlayerB_Credit >= 0 && PlayerB_BlackDollar >= 0 &&
              PlayerBCreds >= PlayerB_Credit && PlayerBBlackds >= PlayerB_BlackDollar &&
              (PlayerB_Item == null || (!PlayerB_Item.isNoTrade() && PlayerBShip.Inventory.contains(PlayerB_Item))) &&
              (PlayerA_Item == null || PlayerBShip.Inventory.size() < PlayerBInventoryCap));
   }
   
   public final boolean isEmpty(){
      return isPlayerAEmpty() && isPlayerBEmpty();
   }
   
   /**
    * Amounts at or below zero count as nothing offered.
    */
   public final boolean isPlayerAEmpty(){
      return (PlayerA_Credit <= 0 && PlayerA_BlackDollar <= 0 && PlayerA_Item == null);
   }
   
   public final boolean isPlayerBEmpty(){
      return (PlayerB_Credit <= 0 && PlayerB_BlackDollar <= 0 && PlayerB_Item == null);
   }
   
   /**
    * Takes a RequestTrade rather than an Object, so it overloads Object.equals and is not used by
    * hash-based collections. Items are compared with InventoryItem.equals, and two nulls count as
    * equal.
    */
   public final boolean equals(RequestTrade res) { //  Checks for equality of all variables besides the status.
      return equalsPlayers(res) && 
             PlayerA_BlackDollar == res.PlayerA_BlackDollar && PlayerA_Credit == res.PlayerA_Credit &&
             PlayerB_BlackDollar == res.PlayerB_BlackDollar && PlayerB_Credit == res.PlayerB_Credit &&
             (PlayerA_Item == null? res.PlayerA_Item == null : PlayerA_Item.equals(res.PlayerA_Item)) &&
             (PlayerB_Item == null? res.PlayerB_Item == null : PlayerB_Item.equals(res.PlayerB_Item));
   }
   
   /**
    * Compares the IDs position by position, so a trade with A and B swapped does not match.
    */
   public final boolean equalsPlayers(RequestTrade res){
      return res.PlayerAID == PlayerAID && res.PlayerBID == PlayerBID;
   }
   
   
}
