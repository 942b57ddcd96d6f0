// Stand-in for the photo picker library's start-up call: it keeps the application context for the
// picker.
package com.lling.photopicker;

import android.content.Context;

public class PhotoPickerInitializer {
    static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
