/*
 * After a successful logo reply, a new thread downloads result.logo into the file "logo" in the
 * app's files directory, replacing any earlier one. It then records the file's path in the result,
 * caches the result under "KEY_LOGO" and posts SUCCESS_LOAD_LOGO on the main thread. Any exception
 * along the way is only logged and no event follows. A failed request is only logged too.
 */
package com.nd.shihua.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.shihua.application.FlowerEvent;
import com.nd.toy.api.msg.user.FlowerLogo;

import net.ApiCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import common.CacheUtils;
import de.greenrobot.event.EventBus;

/**
 * Stores the logo the server names: its picture as a local file, the reply under "KEY_LOGO" in
 * the cache, then posts SUCCESS_LOAD_LOGO (for the logo service and the main screen).
 */
public class LogoLoadCallback implements ApiCallback<FlowerLogo.LogoResult> {
    private final Context service;

    public LogoLoadCallback(Context service) {
        this.service = service;
    }

    @Override
    public void onSuccess(final FlowerLogo.LogoResult result) {
        // The download runs on its own thread because Android forbids network access on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(service.getFilesDir(), "logo");
                    InputStream in = new URL(result.logo).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    // Copies 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    // localPath is set only after the whole copy has finished without an
                    // exception. It is stored before caching, so the cached result carries the
                    // path.
                    result.localPath = file.getAbsolutePath();
                    CacheUtils.put(service, "KEY_LOGO", result);
                    // posted from the main thread, where the screens draw the logo
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_LOAD_LOGO));
                        }
                    });
                } catch (Exception e) {
                    // Once stored, the file and cache are not rolled back. Readers just receive no
                    // event this time.
                    Log.e("LoadLogoService", "logo not stored", e);
                }
            }
        }).start();
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e("LoadLogoService", "logo request failed: " + code + " " + msg);
    }
}
