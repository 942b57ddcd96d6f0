// Stand-in for the photo picker library's start-up call, kept under its shrunk name
// com.lling.photopicker.d_2.a(Context): it keeps the application context for the picker.
package com.lling.photopicker;

import android.content.Context;

public class d_2 {
    static Context appContext;

    public static void a(Context context) {
        appContext = context.getApplicationContext();
    }
}
