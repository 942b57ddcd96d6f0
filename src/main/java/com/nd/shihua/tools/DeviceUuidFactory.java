package com.nd.shihua.tools;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nd.shihua.application.FlowerApplication;

import java.security.MessageDigest;

import api.UserSession;

/**
 * What the web app's page asks the app (through WebViewActivity's AppExt): the app's time, a hash,
 * the app id, the device id, the privacy-policy consent kept in the default preferences, and whether
 * ads are hidden.
 */
public class DeviceUuidFactory {
    private static final String KEY_PRIVACY_POLICY = "KEY_PRIVACY_POLICY";

    /** The app's clock, in Unix seconds. */
    public static String GetAppTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** SHA-256 of the text's UTF-8 bytes, in lower-case hex. */
    public static String CryptographicHash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String GetAppID() {
        return FlowerApplication.getContext().getPackageName();
    }

    public static String GetDeviceID() {
        return UserSession.getDeviceId();
    }

    /** The privacy-policy consent: "1" agreed, "0" not. */
    public static String GetPrivacyPolicy() {
        return prefs().getBoolean(KEY_PRIVACY_POLICY, false) ? "1" : "0";
    }

    public static String AgreePrivacyPolicy() {
        prefs().edit().putBoolean(KEY_PRIVACY_POLICY, true).apply();
        return GetPrivacyPolicy();
    }

    public static String ResetPrivacyPolicy() {
        prefs().edit().putBoolean(KEY_PRIVACY_POLICY, false).apply();
        return GetPrivacyPolicy();
    }

    /** The ad SDK runs only with the user's consent: ads stay hidden until the privacy policy is agreed. */
    public static boolean isHideAD() {
        return !prefs().getBoolean(KEY_PRIVACY_POLICY, false);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(FlowerApplication.getContext());
    }
}
