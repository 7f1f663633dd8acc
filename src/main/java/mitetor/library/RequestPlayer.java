/*
 * Command message for type byte 0xBF whose body is one short ID; write and the buffer constructor
 * handle exactly those two bytes.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestPlayer extends Command {
   
   public final short ID;
   
   public RequestPlayer(short id) {
      super((byte)0xBF);
      ID = id;
   }
   
   protected RequestPlayer(ByteBuffer buffer) {
      super((byte)0xBF);
      ID = buffer.getShort();
   }
   
   @Override
   public void write(ByteBuffer buffer) {
      buffer.putShort(ID);
   }
}
