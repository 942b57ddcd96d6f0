// Stand-in for the GDT (Tencent ads) SDK's interstitial listener
// com.qq.e.ads.interstitial2.UnifiedInterstitialADListener (the callbacks the app uses).
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError adError);
}
