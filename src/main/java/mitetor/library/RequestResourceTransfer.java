/*
 * Resource command of type 0x10 that adds a destination ship ID after the fields kept by
 * RequestResourceCommand.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestResourceTransfer extends RequestResourceCommand {
   
   public final short ShipID;   // Target of transfer
   
   public RequestResourceTransfer (short shipID)
   {
      super((byte)0x10);
      ShipID = shipID;
   }
   
   protected RequestResourceTransfer(ByteBuffer buffer)
   {
      super((byte)0x10, buffer);
      ShipID = buffer.getShort();
   }
   
   @Override
   public void write(ByteBuffer buffer)
   {
      // The parent's fields go first, matching the buffer constructor, where super consumes them
      // before ShipID is read.
      super.write(buffer);
      buffer.putShort(ShipID);
   }
   
   /**
    * Valid only when none of the parent's three checks reports a problem; evaluation stops at the
    * first failing check.
    */
   public final boolean isValid(Ship source, Ship target){
      return (   !testInvalidNegative() &&
               !testInvalidSource(source)&&
               !testInvalidReception(target));
   }
}
