package mitetor.library;

import java.nio.ByteBuffer;

/** Command -55: moves the ship one sector in a direction (0..7). */
public class RequestMove extends Command {

	public final byte Direction;

	public RequestMove(byte direction) {
		super((byte) -55);
		Direction = direction;
	}

	protected RequestMove(ByteBuffer input) {
		super((byte) -55);
		Direction = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(Direction);
	}
}
