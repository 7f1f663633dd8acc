/*
 * Command 0xCC carries a single short target ID. The buffer constructor reads exactly the two
 * bytes that write emits.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestAttack extends Command {

	public RequestAttack(short targetId) {
		super((byte) 0xCC);
		TargetID = targetId;
	}

	protected RequestAttack(ByteBuffer input) {
		super((byte) 0xCC);
		TargetID = input.getShort();
	}

	public final short TargetID;

	@Override
	public void write(ByteBuffer output) {
		output.putShort(TargetID);
	}
}
