/*
 * Command 45's payload is the auction ID as an int, then one flag byte for the currency.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command 45: buys an auction out, with credits or BlackDollars. */
public class AHItemRequestBuyout extends Command {

	public final int ID;
	public final boolean BlackDollars;

	public AHItemRequestBuyout(int id, boolean blackDollars) {
		super((byte) 45);
		ID = id;
		BlackDollars = blackDollars;
	}

	protected AHItemRequestBuyout(ByteBuffer input) {
		super((byte) 45);
		ID = input.getInt();
		// Only Byte.MAX_VALUE reads as BlackDollars. Write sends MAX_VALUE or MIN_VALUE, so any
		// other byte means credits.
		BlackDollars = input.get() == Byte.MAX_VALUE;
	}

	@Override
	public void write(ByteBuffer output) {
		output.putInt(ID);
		output.put(BlackDollars ? Byte.MAX_VALUE : Byte.MIN_VALUE);
	}
}
