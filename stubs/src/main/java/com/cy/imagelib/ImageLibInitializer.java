// Stand-in for the image library com.cy.imagelib: sets up Universal Image Loader once for the application.
package com.cy.imagelib;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLibInitializer {

    private static final int MEMORY_CACHE_BYTES = 4 * 1024 * 1024;
    private static final int DISK_CACHE_BYTES = 50 * 1024 * 1024;

    /** Memory and disk caches, and images cached in both unless a call's options say otherwise. */
    public static void init(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .memoryCache(new LruMemoryCache(MEMORY_CACHE_BYTES))
                .diskCacheSize(DISK_CACHE_BYTES)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
