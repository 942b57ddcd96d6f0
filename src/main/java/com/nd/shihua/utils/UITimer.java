package com.nd.shihua.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread again and again, every given number of milliseconds,
 * until cancel() is called.
 */
public class UITimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void schedule(final Runnable task, final long periodMillis) {
        cancel();
        tick = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, periodMillis);
                task.run();
            }
        };
        handler.postDelayed(tick, periodMillis);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
