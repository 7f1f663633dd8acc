package mitetor.library;

import java.nio.ByteBuffer;

/** Command 23: equips the chosen item; the item is set after construction. */
public class RequestItemEquip extends RequestItemCommand {

	public RequestItemEquip() {
		super((byte) 23);
	}

	protected RequestItemEquip(ByteBuffer input) {
		super((byte) 23, input);
	}
}
