/*
 * Command 3 carries a target ID and a resource-class byte. write emits a short and then a byte, 3
 * bytes in all, and the buffer constructor reads them back in the same order.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestDevelopResources extends Command {

	public RequestDevelopResources(short targetId, byte resourceClass) {
		super((byte) 3);
		TargetID = targetId;
		ResourceClass = resourceClass;
	}

	protected RequestDevelopResources(ByteBuffer input) {
		super((byte) 3);
		TargetID = input.getShort();
		ResourceClass = input.get();
	}

	public final short TargetID;

	public final byte ResourceClass;

	@Override
	public void write(ByteBuffer output) {
		output.putShort(TargetID);
		output.put(ResourceClass);
	}
}
