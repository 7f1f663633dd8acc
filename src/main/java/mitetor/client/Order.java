/*
 * Holds one store purchase as immutable fields, built from a verified billing purchase or read
 * back from a ByteBuffer. write() stores the fields in a fixed order, four strings and then the
 * purchase time. The ByteBuffer constructor reads them back in that same order, so the two must
 * change together. getOrder turns the purchase into a RequestOrder command for the server.
 */
package mitetor.client;

import com.android.vending.billing.BillingSecurity;

import java.nio.ByteBuffer;

import mitetor.library.Command;
import mitetor.library.RequestOrder;

public class Order {
	public final String NotificationID;
	public final String ProductID;
	public final String OrderID;
	public final String Payload;
	public final long PurchaseTime;

	public Order(BillingSecurity.VerifiedPurchase source) {
		NotificationID = source.notificationId;
		ProductID = source.productId;
		OrderID = source.orderId;
		Payload = source.developerPayload;
		PurchaseTime = source.purchaseTime;
	}
	public Order(ByteBuffer input) {
		NotificationID = Command.readString(input);
		ProductID = Command.readString(input);
		OrderID = Command.readString(input);
		Payload = Command.readString(input);
		// The long must be read after the four strings, matching the order in which write() puts
		// it last.
		PurchaseTime = input.getLong();
	}

	public final void write(ByteBuffer output) {
		Command.writeString(output, NotificationID);
		Command.writeString(output, ProductID);
		Command.writeString(output, OrderID);
		Command.writeString(output, Payload);
		output.putLong(PurchaseTime);
	}
	public final RequestOrder getOrder(long id, byte[] iv) throws Exception {
		// The arguments go in a different order from the fields: the purchase time comes before
		// the caller's id and IV, and Payload is not passed.
		return new RequestOrder(NotificationID, ProductID, OrderID, PurchaseTime, id, iv);
	}
}
