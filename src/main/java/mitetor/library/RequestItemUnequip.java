/*
 * Command 0x18 carries only an item, encoded and decoded by RequestItemCommand.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestItemUnequip extends RequestItemCommand {

	public RequestItemUnequip(InventoryItem item) {
		super((byte) 0x18, item);
	}

	protected RequestItemUnequip(ByteBuffer input) {
		super((byte) 0x18, input);
	}
}
