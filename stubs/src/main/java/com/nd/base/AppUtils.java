// Stand-in for com.nd.base.AppUtils of the maker's base library: the app context, the main thread,
// the device's ids and dp conversion.
package com.nd.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class AppUtils {
    /** What Android reports when the MAC address is not available. */
    private static final String NO_MAC = "02:00:00:00:00:00";
    private static Context appContext;
    private static Handler uiHandler;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Always posts to the main thread, also when called on it. */
    public static void runOnUI(Runnable task) {
        uiHandler.post(task);
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(appContext);
    }

    /** Uses the system display metrics, so it also works in static initialisers. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** ANDROID_ID, or else an id made once and kept in the app's preferences. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id))
            return id;
        SharedPreferences prefs = appContext.getSharedPreferences("nd_base", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** MAC address (aa:bb:...) of the interface that holds the local IPv4 address. */
    public static String getLocalMacAddressFromIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (nif.isLoopback() || mac == null || mac.length == 0)
                    continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : mac) {
                            if (sb.length() > 0)
                                sb.append(':');
                            sb.append(String.format("%02x", b & 0xff));
                        }
                        return sb.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NO_MAC;
    }
}
