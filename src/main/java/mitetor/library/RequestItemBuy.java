/*
 * Command 0x1D buys an item. It writes the item through RequestItemCommand's encoding, then a
 * short target ID, then a BlackDollars flag byte: 0x7F for true and 0x80 for false.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestItemBuy extends RequestItemCommand {

	public RequestItemBuy(InventoryItem item, short targetId,
			boolean BlackDollars) {
		super((byte) 0x1D, item);
		TargetID = targetId;
		this.BlackDollars = BlackDollars;
	}

	protected RequestItemBuy(ByteBuffer input) {
		super((byte) 0x1D, input);
		TargetID = input.getShort();
		// Any byte other than 0x7F is read as false.
		BlackDollars = input.get() == 0x7F;
	}

	public final short TargetID;

	public final boolean BlackDollars;

	@Override
	public void write(ByteBuffer output) {
		super.write(output);
		output.putShort(TargetID);
		output.put(BlackDollars ? (byte) 0x7F : (byte) 0x80);
	}
}
