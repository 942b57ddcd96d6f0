package com.nd.shihua.net;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class QiniuHelpler {
    /** Upload size the JPEG quality is lowered towards. */
    private static final int MAX_BYTES = 100 * 1024;

    /** The picture as JPEG, at the highest quality (from 90, in steps of 10) that fits MAX_BYTES. */
    public static ByteArrayOutputStream compresBmp(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos;
    }
}
