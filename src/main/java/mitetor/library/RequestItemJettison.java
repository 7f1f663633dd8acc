/*
 * Command 0x16 carries only an item, encoded by RequestItemCommand.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestItemJettison extends RequestItemCommand {

	public RequestItemJettison(InventoryItem item) {
		super((byte) 0x16, item);
	}

	protected RequestItemJettison(ByteBuffer input) {
		super((byte) 0x16, input);
	}
}
