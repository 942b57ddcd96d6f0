package net;

import android.content.Context;

import java.io.File;

import config.CacheConfig;

/**
 * Sets the app's configuration at start: the file the profile caches its groups in.
 */
public class ConfigInitializer {

    public static void init(Context context) {
        CacheConfig.CACHE_PATH = new File(context.getCacheDir(), "me_groups").getAbsolutePath();
    }
}
