/*
 * Command 46 carries just the ID of the auction to withdraw, as one int, read back in the order
 * write emits it.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command 46: withdraws one of the player's auctions. */
public class AHItemRequestRemove extends Command {

	public final int ID;

	public AHItemRequestRemove(int id) {
		super((byte) 46);
		ID = id;
	}

	protected AHItemRequestRemove(ByteBuffer input) {
		super((byte) 46);
		ID = input.getInt();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putInt(ID);
	}
}
