// Stand-in for the image library com.cy.imagelib: loads images into ImageViews through Universal Image Loader.
package com.cy.imagelib;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import image.DisplayOptions;

public class ImageLoaderUtils {

    private static ImageLoaderUtils instance;

    /** Call after ImageLibInitializer.init, which configures the loader. */
    public static void init() {
        instance = new ImageLoaderUtils();
    }

    public static ImageLoaderUtils getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /** Loads url (http, file:// or drawable://) into imageView with the default options. */
    public void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * Loads url into imageView at width x height (the view's own size when either is not above 0),
     * with options; defaultRes fills the placeholder states the options leave empty.
     */
    public void loadImage(String url, ImageView imageView, int width, int height, int defaultRes, DisplayOptions options) {
        DisplayOptions display = options != null ? options : new DisplayOptions(0, 0, 0);
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView),
                display.toDisplayImageOptions(defaultRes), size, null, null);
    }

    /** Options showing the given drawables while loading, for an empty URL and on failure. */
    public DisplayOptions createDisplayOptions(int loadingRes, int emptyUriRes, int failRes) {
        return new DisplayOptions(loadingRes, emptyUriRes, failRes);
    }
}
