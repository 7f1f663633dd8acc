/*
 * Purchase request whose whole payload is one byte, the item code, which write puts out and the
 * stream constructor reads back in the same place.
 */
package mitetor.library;

import java.nio.ByteBuffer;

/** Command -41: buys a PurchaseItemType with BlackDollars. */
public class RequestBDItemPurchase extends Command {

	public final byte Item;

	public RequestBDItemPurchase(byte item) {
		super((byte) -41);
		Item = item;
	}

	protected RequestBDItemPurchase(ByteBuffer input) {
		super((byte) -41);
		Item = input.get();
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(Item);
	}
}
