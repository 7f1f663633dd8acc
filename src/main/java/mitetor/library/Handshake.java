package mitetor.library;

import java.nio.ByteBuffer;

/** Command -124: the server's version and the 16-byte AES IV for this connection. */
public class Handshake extends Command {

	public byte Version;
	public byte[] IV = new byte[16];

	public Handshake() {
		super((byte) -124);
	}

	protected Handshake(ByteBuffer input) {
		super((byte) -124);
		Version = input.get();
		input.get(IV);
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(Version);
		output.put(IV);
	}
}
