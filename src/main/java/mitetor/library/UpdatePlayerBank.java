/*
 * Sends the bank as a short item count followed by each item in its own encoding, which
 * InventoryItem.instantiate decodes one by one.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/** Command -102: the items in the player's bank. */
public class UpdatePlayerBank extends Command {

	public ArrayList<InventoryItem> Bank = new ArrayList<InventoryItem>();

	public UpdatePlayerBank() {
		super((byte) -102);
	}

	protected UpdatePlayerBank(ByteBuffer input) {
		super((byte) -102);
		// A count of zero or below leaves Bank empty.
		for (int i = input.getShort(); i > 0; i--)
			Bank.add(InventoryItem.instantiate(input));
	}

	@Override
	public void write(ByteBuffer output) {
		output.putShort((short) Bank.size());
		for (InventoryItem item : Bank)
			item.write(output);
	}
}
