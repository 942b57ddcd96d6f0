// Stand-in for the GDT (Tencent ads) SDK's interstitial ad com.qq.e.ads.interstitial2.UnifiedInterstitialAD.
// Plain, no network: loadAD reports (on the main thread) that no ad came, so show() has nothing to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(0, "no ad network here (interstitial " + posId + ")"));
            }
        });
    }

    public void show() {
    }
}
