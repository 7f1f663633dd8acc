/*
 * Command 0x19 carries only an item, encoded by RequestItemCommand.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestItemMoveToBank extends RequestItemCommand {

	public RequestItemMoveToBank(InventoryItem item) {
		super((byte) 0x19, item);
	}

	protected RequestItemMoveToBank(ByteBuffer input) {
		super((byte) 0x19, input);
	}
}
