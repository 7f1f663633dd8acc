package mitetor.library;

import java.nio.ByteBuffer;

/** Command -112: the player ID that orders are sent under. */
public class UpdatePID extends Command {

	public long PID;

	public UpdatePID() {
		super((byte) -112);
	}

	protected UpdatePID(ByteBuffer input) {
		super((byte) -112);
		PID = input.getLong();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putLong(PID);
	}
}
