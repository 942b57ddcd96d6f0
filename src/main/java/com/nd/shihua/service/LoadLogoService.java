/*
 * Started service that requests the logo right after creation and then every 30 minutes. It uses a
 * Timer, so LogoTimerTask runs on the Timer's own thread rather than the main thread. onDestroy
 * cancels the Timer.
 */
package com.nd.shihua.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import api.ApiClient;

import java.util.Timer;
import java.util.TimerTask;

public class LoadLogoService extends Service {

    private TimerTask task = null;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, the delay between runs after the first one.
     */
    private long interval = 30 * 60 * 1000;
    private final Timer timer = new Timer();
    Context context = this;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when it is started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        task = new LogoTimerTask(this);

        timer.schedule(task, 0, interval);
    }

    @Override
    public void onDestroy() {
        // A cancelled Timer cannot schedule again; a later start creates a new service instance
        // with its own Timer.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    final void requestLogo() {

        Log.e("flowerLogo===", "flowerLogo=begin==");

        ApiClient.FlowerApi.getLogo(new LogoLoadCallback(this));
    }

}
