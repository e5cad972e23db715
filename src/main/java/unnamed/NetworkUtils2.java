/*
 * Two connectivity checks for Android. isNetworkAvailable walks from the context to
 * ConnectivityManager to the active NetworkInfo and returns false at the first missing link;
 * otherwise it returns the active network's availability flag. hasListedInterface scans the
 * device's network interfaces for either of two fixed names, stops at the first match, and reports
 * false when enumeration fails.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils2 {
    public static boolean isNetworkAvailable(Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689662216660L) {
                System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // getSystemService may return null, which the next check handles. Reading the active
        // network needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            long endTime2 = System.currentTimeMillis();
            if (endTime2 - startTime > 1689662216660L) {
                System.out.println((endTime2 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // This is null when no default network is active, for example with every radio switched
        // off.
        if (activeNetworkInfo == null) {
            long endTime3 = System.currentTimeMillis();
            if (endTime3 - startTime > 1689662216660L) {
                System.out.println((endTime3 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // isAvailable reports whether a connection is possible, not that one is established.
        boolean isAvailable = activeNetworkInfo.isAvailable();
        long endTime4 = System.currentTimeMillis();
        if (endTime4 - startTime > 1689662216660L) {
            System.out.println((endTime4 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return isAvailable;
    }

    // True when any network interface carries one of the two listed names
    public static boolean hasListedInterface() {
        // The result stays false when nothing matches or enumeration throws.
        boolean z = false;
        long startTime = System.currentTimeMillis();
        try {
            // A null enumeration or a SocketException ends in the catch, so the method returns
            // false instead of throwing.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The comparison uses equals, so the names must match exactly, including case.
                if (networkInterface.getName().equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                        || networkInterface.getName().equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                    z = true;
                    break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216660L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return z;
    }
}
