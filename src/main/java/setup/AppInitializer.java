package setup;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sets up the app's analytics at start.
 */
public class AppInitializer {

    public static void init(Context context) {
        MobclickAgent.updateOnlineConfig(context);
    }
}
