// Stand-in for the GDT (Tencent ads) SDK's banner view com.qq.e.ads.banner2.UnifiedBannerView. Plain, no
// network: an empty view in the banner's place; loadAD reports (on the main thread) that no ad came.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** No ad is ever shown here, so there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(0, "no ad network here (banner " + posId + ")"));
            }
        });
    }

    /** Nothing is held, so nothing to free. */
    public void destroy() {
    }
}
