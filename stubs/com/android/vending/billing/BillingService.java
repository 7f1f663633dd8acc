package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the in-app billing service: there is no app store here, so the service does nothing.
 */
public class BillingService extends Service
{
	@Override
	public IBinder onBind(final Intent intent)
	{
		return null;
	}
}
