/*
 * Command 2 carries a target ID and a black-dollar amount. write emits a short and then an int, 6
 * bytes in all, and the buffer constructor reads them back in the same order.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestDevelopBlackDollars extends Command {

	public RequestDevelopBlackDollars(short targetId, int blackDollars) {
		super((byte) 2);
		TargetID = targetId;
		BlackDollars = blackDollars;
	}

	protected RequestDevelopBlackDollars(ByteBuffer input) {
		super((byte) 2);
		TargetID = input.getShort();
		BlackDollars = input.getInt();
	}

	public final short TargetID;

	public final int BlackDollars;

	@Override
	public void write(ByteBuffer output) {
		output.putShort(TargetID);
		output.putInt(BlackDollars);
	}
}
