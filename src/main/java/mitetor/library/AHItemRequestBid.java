package mitetor.library;

import java.nio.ByteBuffer;

/** Command 44: bids on an auction; the server works out the amount. */
public class AHItemRequestBid extends Command {

	public final int ID;

	public AHItemRequestBid(int id) {
		super((byte) 44);
		ID = id;
	}

	protected AHItemRequestBid(ByteBuffer input) {
		super((byte) 44);
		ID = input.getInt();
	}

	@Override
	public void write(ByteBuffer output) {
		output.putInt(ID);
	}
}
