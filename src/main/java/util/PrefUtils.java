package util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default SharedPreferences (the stored location KEY_LOC_LAT,
 * KEY_LOC_LNG, KEY_LOC_CITY and KEY_USER_ID are kept as strings).
 */
public class PrefUtils {

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
