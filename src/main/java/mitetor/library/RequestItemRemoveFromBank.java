package mitetor.library;

import java.nio.ByteBuffer;

/** Command 26: moves the chosen item from the bank to the ship; the item is set after construction. */
public class RequestItemRemoveFromBank extends RequestItemCommand {

	public RequestItemRemoveFromBank() {
		super((byte) 26);
	}

	protected RequestItemRemoveFromBank(ByteBuffer input) {
		super((byte) 26, input);
	}
}
