package com.nd.shihua.activity;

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
 * The fetched logo: its picture is kept as a local file and the reply under "KEY_LOGO", then
 * SUCCESS_LOAD_LOGO lets the screen draw it.
 */
class LogoCallback implements ApiCallback<FlowerLogo.LogoResult> {
    private final MainActivity activity;

    LogoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final FlowerLogo.LogoResult result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(activity.getFilesDir(), "logo");
                    InputStream in = new URL(result.logo).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    result.localPath = file.getAbsolutePath();
                    CacheUtils.put(activity, "KEY_LOGO", result);
                    if (CacheUtils.get(activity, "KEY_LOGO", null) != null) {
                        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_LOAD_LOGO));
                    }
                } catch (Exception e) {
                    Log.e("MainActivity", "logo not stored", e);
                }
            }
        }).start();
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e("MainActivity", "logo request failed: " + code + " " + msg);
    }
}
