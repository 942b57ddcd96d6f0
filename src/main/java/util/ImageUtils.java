package util;

import android.graphics.Bitmap;

import com.nd.base.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures as files.
 */
public class ImageUtils {

    /** The bitmap as a JPEG in the app's cache folder, or null when it cannot be written. */
    public static File saveToFile(Bitmap bitmap) {
        File file = new File(AppUtils.getAppContext().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
