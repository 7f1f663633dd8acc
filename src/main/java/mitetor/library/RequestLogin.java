/*
 * Command 0xBD sends login credentials. Name, password and ID are each encrypted as UTF-8 with
 * AES/CBC/PKCS5Padding, using Command.Key and a caller-supplied IV. On the wire it writes three
 * short lengths followed by the three ciphertexts in the same order. A command built from a buffer
 * holds only ciphertext, and decrypt must be called with the encrypting side's IV before Name,
 * Password and ID are set.
 */
package mitetor.library;

import java.nio.ByteBuffer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RequestLogin extends Command {

	public RequestLogin(String name, String password, String id, byte[] iv)
			throws Exception {
		super((byte) 0xBD);

		N_Bytes = name.getBytes("UTF-8");
		P_Bytes = password.getBytes("UTF-8");
		ID_Bytes = id.getBytes("UTF-8");

		IvParameterSpec ivspec = new IvParameterSpec(iv);
		SecretKeySpec keySpec = new SecretKeySpec(Command.Key,
				"AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		// The cipher is initialized again before each field, so every field is an independent
		// encryption from the same IV. decrypt mirrors this one field at a time.
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivspec);
		N_Bytes = cipher.doFinal(N_Bytes);

		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivspec);
		P_Bytes = cipher.doFinal(P_Bytes);

		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivspec);
		ID_Bytes = cipher.doFinal(ID_Bytes);
	}

	protected RequestLogin(ByteBuffer input) {
		super((byte) 0xBD);
		// The lengths are read ahead of the payload, in the order write emits them. A negative
		// length makes the allocation throw NegativeArraySizeException.
		N_Bytes = new byte[input.getShort()];
		P_Bytes = new byte[input.getShort()];
		ID_Bytes = new byte[input.getShort()];

		input.get(N_Bytes);
		input.get(P_Bytes);
		input.get(ID_Bytes);
	}

	public byte[] N_Bytes;
	public byte[] P_Bytes;
	public byte[] ID_Bytes;

	public String Name;
	public String Password;
	public String ID;

	@Override
	public void write(ByteBuffer output) {
		// Each length is a ciphertext size rounded up to a 16-byte block. For example, an 8-byte
		// password becomes 16 bytes, and the cast to short wraps any length above 32767.
		output.putShort((short) N_Bytes.length);
		output.putShort((short) P_Bytes.length);
		output.putShort((short) ID_Bytes.length);

		output.put(N_Bytes);
		output.put(P_Bytes);
		output.put(ID_Bytes);
	}

	/**
	 * decrypt overwrites the byte arrays with plaintext before building the UTF-8 strings. An
	 * exception from doFinal propagates and leaves the remaining strings null.
	 */
	public final void decrypt(byte[] iv) throws Exception {
		IvParameterSpec ivspec = new IvParameterSpec(iv);
		SecretKeySpec keySpec = new SecretKeySpec(Command.Key,
				"AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivspec);
		N_Bytes = cipher.doFinal(N_Bytes);

		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivspec);
		P_Bytes = cipher.doFinal(P_Bytes);

		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivspec);
		ID_Bytes = cipher.doFinal(ID_Bytes);

		Name = new String(N_Bytes, "UTF-8");
		Password = new String(P_Bytes, "UTF-8");
		ID = new String(ID_Bytes, "UTF-8");
	}
}
