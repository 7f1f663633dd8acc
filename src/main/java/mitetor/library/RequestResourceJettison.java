package mitetor.library;

import java.nio.ByteBuffer;

/** Command 17: dumps the given resource amounts from the player's ship. */
public class RequestResourceJettison extends RequestResourceCommand {

	public RequestResourceJettison() {
		super((byte) 0x11);
	}

	protected RequestResourceJettison(ByteBuffer input) {
		super((byte) 0x11, input);
	}
}
