/*
 * Command 0x1C carries only an item, encoded and decoded by RequestItemCommand.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestItemRemoveFromGarrison extends RequestItemCommand {

	public RequestItemRemoveFromGarrison(InventoryItem item) {
		super((byte) 0x1C, item);
	}

	protected RequestItemRemoveFromGarrison(ByteBuffer input) {
		super((byte) 0x1C, input);
	}
}
