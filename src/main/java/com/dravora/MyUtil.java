/*
 * Reads string values from the application's manifest meta-data; the CHANNEL entry gives the
 * channel name.
 */
package com.dravora;

import android.content.Context;
import android.content.pm.PackageManager;

public class MyUtil {

	public static String getChannelName(Context context) {
		return getMetaData(context, "CHANNEL");
	}

	public static String getMetaData(Context context, String name) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup yields null, and so does a name that is absent from the meta-data.
			return null;
		}
	}
}
