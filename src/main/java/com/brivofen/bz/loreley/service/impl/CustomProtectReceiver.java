/*
 * Starts ImSrv when a broadcast carrying this exact action string arrives, but only if a user id
 * is stored in the user preferences. No service starts for a null uid, and the intent is limited
 * to this app's own package.
 */
package com.brivofen.bz.loreley.service.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivofen.bz.loreley.preferences.PreferenceUtils;

public class CustomProtectReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		final String action = intent.getAction();
		if ("com.brivofen.bz.loreley.isrv.iml.CustomProtectReceiver".equals(action))
		{
			final String uid = PreferenceUtils.getString(context, "spNameUser", "my_uid", null);
			if (uid != null)
			{
				Intent service = new Intent(context, ImSrv.class);
				service.setPackage(context.getPackageName());
				service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startService(service);
			}
		}
	}
}
