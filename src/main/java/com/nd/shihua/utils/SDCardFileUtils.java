package com.nd.shihua.utils;

import android.os.Environment;

import com.nd.shihua.application.FlowerApplication;

import java.io.File;

public class SDCardFileUtils {
    /** A new file in the app's pictures folder for the camera to write a photo into. */
    public static File createPictureSaveFile() {
        File dir = FlowerApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(FlowerApplication.getContext().getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return new File(dir, "flower_" + System.currentTimeMillis() + ".jpg");
    }
}
