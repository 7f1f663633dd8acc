/*
 * Command 0x1E sells to a target. The targetId constructor leaves Item null, so write emits the
 * 0x80 marker followed by the short target ID. The buffer constructor reads an item and then the
 * short.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestItemSell extends RequestItemCommand {

	public RequestItemSell(short targetId) {
		super((byte) 0x1E);
		TargetID = targetId;
	}

	protected RequestItemSell(ByteBuffer input) {
		super((byte) 0x1E, input);
		TargetID = input.getShort();
	}

	public final short TargetID;

	@Override
	public void write(ByteBuffer output) {
		super.write(output);
		output.putShort(TargetID);
	}
}
