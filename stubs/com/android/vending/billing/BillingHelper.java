package com.android.vending.billing;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the in-app billing helper. There is no app store here: billing is reported as supported, and
 * every purchase request comes back through the completed handler as not purchased.
 */
public class BillingHelper
{
	public static BillingSecurity.VerifiedPurchase LatestPurchase;

	static Handler CompletedHandler;

	public static void setCompletedHandler(final Handler handler)
	{
		CompletedHandler = handler;
	}

	public static boolean isBillingSupported()
	{
		return true;
	}

	public static void requestPurchase(final Context context, final String productId)
	{
		LatestPurchase = new BillingSecurity.VerifiedPurchase(BillingSecurity.CANCELED, null, productId, null, System.currentTimeMillis(), null);
		if (CompletedHandler != null)
			CompletedHandler.sendEmptyMessage(0);
	}
}
