/*
 * Command 0x1B carries only an item. The no-argument constructor leaves Item null, so write emits
 * the 0x80 marker instead.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestItemMoveToGarrison extends RequestItemCommand {

	public RequestItemMoveToGarrison() {
		super((byte) 0x1B);
	}

	public RequestItemMoveToGarrison(InventoryItem item) {
		super((byte) 0x1B, item);
	}

	protected RequestItemMoveToGarrison(ByteBuffer input) {
		super((byte) 0x1B, input);
	}
}
