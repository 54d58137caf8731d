/*
 * Reports whether the device's GPS location provider is currently enabled.
 */
package com.dorberix.utils;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtil {

	public static boolean isGPSOn(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
