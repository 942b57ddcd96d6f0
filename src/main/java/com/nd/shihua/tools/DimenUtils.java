package com.nd.shihua.tools;

import android.content.res.Resources;

/**
 * Screen dimensions.
 */
public class DimenUtils {
    /** Width of the display in pixels. */
    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
