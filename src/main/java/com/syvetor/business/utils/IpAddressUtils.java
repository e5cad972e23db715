/*
 * Gives the device's IPv4 address as dotted text for the current connection, reaching system
 * services through AppUtils2.getApplication(). getActiveIpAddress picks the source by the active
 * network type. On mobile it defers to getIpv4Address, which scans the network interfaces. On
 * Wi-Fi it reads WifiManager's packed integer address and formats it with intToIp. Both methods
 * return null when no connected network of the needed type exists.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syvetor.vipgift.StringDecoder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IpAddressUtils {
    /**
     * 获取当前网络（移动网络或WiFi）下的IPv4地址
     */
    public static String getActiveIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils2.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Connected networks of any other type, such as Ethernet, fall through to null.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getIpv4Address();
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) AppUtils2.getApplication().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                // When Wi-Fi reports no address the integer is 0, which formats as four zero
                // octets rather than null.
                return intToIp(ipAddress);
            }
        }
        return null;
    }


    /**
     * 获取移动网络下的IPv4 地址
     */
    public static String getIpv4Address() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils2.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // The mobile check is repeated here, so calling this directly while on Wi-Fi returns null.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                // Returns the first non-loopback IPv4 address in interface enumeration order,
                // which need not belong to the cellular interface. A SocketException yields null.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                    NetworkInterface nif = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 低字节在前的整型地址，按字节拼成点分形式
    public static String intToIp(int i) {
        // For example 0x0100A8C0 gives 192, 168, 0 and 1 from the low byte up. The 0xFF masks are
        // needed because >> sign-extends, so an address whose top byte is 128 or more arrives as a
        // negative int.
        return (i & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((i >> 8) & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((i >> 16) & 0xFF) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + (i >> 24 & 0xFF);
    }
}
