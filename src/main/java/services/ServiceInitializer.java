package services;

import android.content.Context;
import android.preference.PreferenceManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Starts the location service at start: the first fix is stored as KEY_LOC_LAT, KEY_LOC_LNG and
 * KEY_LOC_CITY, where the screens read the user's location.
 */
public class ServiceInitializer {

    public static void init(final Context context) {
        final LocationClient client = new LocationClient(context);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                client.stop();
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString("KEY_LOC_LAT", String.valueOf(location.getLatitude()))
                        .putString("KEY_LOC_LNG", String.valueOf(location.getLongitude()))
                        .putString("KEY_LOC_CITY", location.getCity())
                        .apply();
            }
        });
        client.start();
    }
}
