package com.android.vending.billing;

/** Test side of the billing stand-in: reports a paid purchase to the client's completed handler, as the store would. */
public final class PaidPurchase
{
	public static void complete(String notificationId, String productId, String orderId, long time)
	{
		BillingHelper.LatestPurchase = new BillingSecurity.VerifiedPurchase(BillingSecurity.PURCHASED, notificationId, productId, orderId, time, null);
		BillingHelper.CompletedHandler.sendEmptyMessage(0);
	}
}
