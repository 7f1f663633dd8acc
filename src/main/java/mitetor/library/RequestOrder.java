/*
 * Carries an order's notification, product and order IDs as AES-CBC ciphertext, together with a
 * purchase time and player ID. The public constructor encrypts the three UTF-8 strings with
 * Command.Key and the given IV. The buffer constructor reads ciphertext in the layout write
 * produces. decrypt, given the same IV, recovers the strings, and toString can report them only
 * after that. The three string fields stay null until decrypt runs.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RequestOrder extends Command {
   
   public String NotificationID;
   public String ProductID;
   public String OrderID;
   
   public byte[] N_Bytes;  // Encrypted NotificationID
   public byte[] P_Bytes;  // Encrypted ProductID
   public byte[] O_Bytes;  // Encrypted OrderID
   
   public long PurchaseTime;
   
   public long PID;           // The Player ID (PID).
   
   public RequestOrder(String notificationID,
                       String productID,
                       String orderID,
                       long purchaseTime,
                       long pid,
                       byte[] iv)
   throws Exception {
      super((byte)0xD6);
      
      // Each ID is held as plain UTF-8 bytes only briefly; the steps below replace it with its
      // ciphertext, so once the constructor returns these fields hold encrypted bytes.
      N_Bytes = notificationID.getBytes("UTF-8");
      P_Bytes = productID.getBytes("UTF-8");
      O_Bytes = orderID.getBytes("UTF-8");
      
      IvParameterSpec ivspec = new IvParameterSpec(iv);
      SecretKeySpec   keyspec = new SecretKeySpec(Command.Key, "AES");
      Cipher          cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      
      // Re-initialising before each doFinal makes every field its own CBC message under the same
      // key and IV, and decrypt depends on this per-field split.
      cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
      N_Bytes = cipher.doFinal(N_Bytes);
      
      cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
      P_Bytes = cipher.doFinal(P_Bytes);
      
      cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
      O_Bytes = cipher.doFinal(O_Bytes);
      
      PurchaseTime = purchaseTime;
      PID = pid;
   }
   
   protected RequestOrder(ByteBuffer buffer) {
      super((byte)0xD6);
      
      // All three lengths come before any payload, matching write's layout: three shorts, then
      // three byte runs, then two longs.
      N_Bytes = new byte[buffer.getShort()];
      P_Bytes = new byte[buffer.getShort()];
      O_Bytes = new byte[buffer.getShort()];
      
      buffer.get(N_Bytes);
      buffer.get(P_Bytes);
      buffer.get(O_Bytes);
      
      PurchaseTime = buffer.getLong();
      PID          = buffer.getLong();
   }
   
   @Override
   public void write(ByteBuffer buffer) {
      // Lengths are cast to short, so each ciphertext must stay at or below 32767 bytes to read
      // back with the right size.
      buffer.putShort((short)N_Bytes.length);
      buffer.putShort((short)P_Bytes.length);
      buffer.putShort((short)O_Bytes.length);
      
      buffer.put(N_Bytes);
      buffer.put(P_Bytes);
      buffer.put(O_Bytes);
      
      buffer.putLong(PurchaseTime);
      buffer.putLong(PID);
   }
   
   /**
    * Needs the IV that was used to encrypt. Fields are replaced one at a time, so if a later
    * doFinal throws, the earlier byte fields already hold plaintext.
    */
   public final void decrypt(byte[] iv) throws Exception {
      IvParameterSpec ivspec = new IvParameterSpec(iv);
      SecretKeySpec   keyspec = new SecretKeySpec(Command.Key, "AES");
      Cipher          cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      
      cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
      N_Bytes = cipher.doFinal(N_Bytes);
      
      cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
      P_Bytes = cipher.doFinal(P_Bytes);
      
      cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
      O_Bytes = cipher.doFinal(O_Bytes);
      
      // The string fields are set only here; before this call toString prints null for them.
      NotificationID = new String(N_Bytes, "UTF-8");
      ProductID = new String(P_Bytes, "UTF-8");
      OrderID = new String(O_Bytes, "UTF-8");
   }
   
   @Override
   public final String toString() {
      // Values are joined with commas in this order: current time, purchase time, notification ID,
      // product ID, order ID.
      StringBuilder sb = new StringBuilder(1000);
      sb.append((getDate(System.currentTimeMillis())));
      sb.append(",");
      sb.append(getDate(PurchaseTime));
      sb.append(",");
      sb.append(NotificationID);
      sb.append(",");
      sb.append(ProductID);
      sb.append(",");
      sb.append(OrderID);
      return sb.toString();
   }
   
   /**
    * Formats an epoch-millisecond value through a Calendar in the default time zone.
    */
   private static String getDate(long timeInMillis) {
      DateFormat df = new SimpleDateFormat("");
      Calendar   c = Calendar.getInstance();
      c.setTimeInMillis(timeInMillis);
      return df.format(c.getTime());
   }
}
