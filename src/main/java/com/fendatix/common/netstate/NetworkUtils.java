/*
 * Answers connectivity questions from the active network reported by the system connectivity
 * service, treating a missing service or no active network as not connected.
 */
package com.fendatix.common.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnectedByState(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiByType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks the type alone, not whether the network is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
