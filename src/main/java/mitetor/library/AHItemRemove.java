package mitetor.library;

import java.nio.ByteBuffer;

/** Command 43: an auction has ended or been withdrawn. */
public class AHItemRemove extends Command {

	public int ID;

	public AHItemRemove() {
		super((byte) 43);
	}

	protected AHItemRemove(ByteBuffer input) {
		super((byte) 43);
		ID = input.getInt();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putInt(ID);
	}
}
