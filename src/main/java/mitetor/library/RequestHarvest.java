/*
 * Command 0xC8 carries one short target ID. The buffer constructor reads back exactly the two
 * bytes that write emits.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestHarvest extends Command {

	public RequestHarvest(short targetId) {
		super((byte) 0xC8);
		TargetID = targetId;
	}

	protected RequestHarvest(ByteBuffer input) {
		super((byte) 0xC8);
		TargetID = input.getShort();
	}

	public final short TargetID;

	@Override
	public void write(ByteBuffer output) {
		output.putShort(TargetID);
	}
}
