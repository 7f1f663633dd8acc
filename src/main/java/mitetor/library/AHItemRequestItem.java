/*
 * Command 49 carries only the auction ID as a four-byte int, and the ByteBuffer constructor reads
 * exactly what write puts.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command 49: asks for one auction by ID. */
public class AHItemRequestItem extends Command {

	public final int ID;

	public AHItemRequestItem(int id) {
		super((byte) 49);
		ID = id;
	}

	protected AHItemRequestItem(ByteBuffer input) {
		super((byte) 49);
		ID = input.getInt();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putInt(ID);
	}
}
