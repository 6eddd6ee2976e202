package com.qualeza.providerapps.template;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

/**
 * Connectivity checks used before the provider feed is requested.
 */
public class NetworkUtil {

    /**
     * The host name looked up by IsInternetAvailable.
     */
    public static String InternetCheckHost = "www.google.com";

    /**
     * True when ConnectivityManager reports an active network that is connected.
     */
    public static boolean IsNetworkConnected(Context context) {
        // Only says a network is up and connected. It does not say the internet can be reached;
        // IsInternetAvailable checks that.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Looks up InternetCheckHost; blocks, so it runs off the main thread (CheckInternetAvailable).
     */
    public static boolean IsInternetAvailable() {
        try {
            // Only the DNS lookup is tried. Any exception, not only an unknown host, counts as no
            // internet.
            InetAddress.getByName(InternetCheckHost);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
