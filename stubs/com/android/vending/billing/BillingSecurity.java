package com.android.vending.billing;

/**
 * Stand-in for the in-app billing security classes: holds a purchase as the store would report it.
 */
public class BillingSecurity
{
	public static final String PURCHASED = "PURCHASED";
	public static final String CANCELED = "CANCELED";

	public static class VerifiedPurchase
	{
		public final String purchaseState;
		public final String notificationId;
		public final String productId;
		public final String orderId;
		public final long purchaseTime;
		public final String developerPayload;

		public VerifiedPurchase(final String purchaseState, final String notificationId, final String productId, final String orderId, final long purchaseTime, final String developerPayload)
		{
			this.purchaseState = purchaseState;
			this.notificationId = notificationId;
			this.productId = productId;
			this.orderId = orderId;
			this.purchaseTime = purchaseTime;
			this.developerPayload = developerPayload;
		}

		public boolean isPurchased()
		{
			return PURCHASED.equals(purchaseState);
		}
	}
}
