/*
 * Answers two questions about the active network from ConnectivityManager: whether it is connected
 * at all, and whether its type and subtype count as fast.
 */
package com.dorberix.httpConnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, for example in airplane mode; both callers treat
        // that as offline.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Wi-Fi and Ethernet count as fast; a mobile network only from 3G up (GPRS, EDGE, CDMA,
     * 1xRTT and iDEN are slow).
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // A connected network that isn't fast, such as mobile EDGE, gives false just like no
        // network at all.
        return info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype());
    }

    private static boolean isConnectionFast(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Example: TYPE_MOBILE with NETWORK_TYPE_EDGE reaches default and gives false, while
            // NETWORK_TYPE_LTE gives true.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_NR:
                    return true;
                default:
                    return false;
            }
        }
        // Any other network type, such as Bluetooth tethering or VPN, counts as slow.
        return false;
    }
}
