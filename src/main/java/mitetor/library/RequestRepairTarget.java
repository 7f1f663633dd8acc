/*
 * Command message for type byte 0xCD whose body is a single short target ID, written by write and
 * read back by the buffer constructor.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestRepairTarget extends Command {
   
   public final short TargetID;
   
   public RequestRepairTarget(short targetID) {
      super((byte)0xCD);
      TargetID = targetID;
   }
   
   protected RequestRepairTarget(ByteBuffer buffer) {
      super((byte)0xCD);
      TargetID = buffer.getShort();
   }
   
   @Override
   public void write(ByteBuffer buffer) {
      buffer.putShort(TargetID);
   }
}
