package common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects kept on disk under a key, in the app's cache folder.
 */
public class CacheUtils {

    public static void put(Context context, String key, Serializable value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)));
            out.writeObject(value);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object kept under key, or defValue when there is none or it cannot be read. */
    public static Object get(Context context, String key, Object defValue) {
        File file = file(context, key);
        if (!file.exists()) {
            return defValue;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return defValue;
        }
    }

    private static File file(Context context, String key) {
        return new File(context.getCacheDir(), "cache_" + key);
    }
}
