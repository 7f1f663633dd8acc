/*
 * Base for the item commands. It stores an optional InventoryItem and serializes it first, so
 * subclasses add their own fields after calling super.write. Reading delegates to
 * InventoryItem.instantiate.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestItemCommand extends Command {

	protected RequestItemCommand(byte commandIdent) {
		super(commandIdent);
	}

	protected RequestItemCommand(byte commandIdent, InventoryItem item) {
		super(commandIdent);
		Item = item;
	}

	protected RequestItemCommand(byte commandIdent, ByteBuffer input) {
		super(commandIdent);
		Item = InventoryItem.instantiate(input);
	}

	public InventoryItem Item;

	@Override
	public void write(ByteBuffer output) {
		// A null Item is written as the single marker byte 0x80 in place of the item's encoding.
		if (Item == null)
			output.put((byte) 0x80);
		else
			Item.write(output);
	}
}
