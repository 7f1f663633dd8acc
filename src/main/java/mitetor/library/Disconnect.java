package mitetor.library;

import java.nio.ByteBuffer;

/** Command -123: asks the server to log out; Defend leaves the ship defending its sector. */
public class Disconnect extends Command {

	public final boolean Defend;

	public Disconnect(boolean defend) {
		super((byte) -123);
		Defend = defend;
	}

	protected Disconnect(ByteBuffer input) {
		super((byte) -123);
		Defend = input.get() == Byte.MAX_VALUE;
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(Defend ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	}
}
