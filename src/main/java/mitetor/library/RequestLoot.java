/*
 * Command 0xCA carries a single short target ID. The buffer constructor reads back exactly the two
 * bytes that write emits.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestLoot extends Command {

	public RequestLoot(short targetId) {
		super((byte) 0xCA);
		TargetID = targetId;
	}

	protected RequestLoot(ByteBuffer input) {
		super((byte) 0xCA);
		TargetID = input.getShort();
	}

	public final short TargetID;

	@Override
	public void write(ByteBuffer output) {
		output.putShort(TargetID);
	}
}
