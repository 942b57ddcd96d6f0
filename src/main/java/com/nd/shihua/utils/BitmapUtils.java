/*
 * Decodes a picture from a content Uri in two passes. The first reads only the bounds to choose a
 * power-of-two sample size, and the second decodes the pixels. A final exact scale brings the
 * longer side down to MAX_SIDE, keeping the aspect ratio. If the second decode fails, null is
 * returned.
 */
package com.nd.shihua.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /** The longest side a picture keeps for recognition; larger ones are scaled down. */
    private static final int MAX_SIDE = 1024;

    /** Decodes the picture at uri, scaled so that its longer side is at most MAX_SIDE. */
    public static Bitmap getCanonicalBitmap(ContentResolver resolver, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the next halving would still leave at least MAX_SIDE, e.g.
        // for 4000: 4000/2 = 2000 gives 2, then 4000/4 = 1000 stops it, so decoding gives about
        // 2000.
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        in = resolver.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        // Following the example, a 2000 x 1500 decode gets a scale of 1024 / 2000 = 0.512 and ends
        // up 1024 x 768.
        float scale = MAX_SIDE / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
