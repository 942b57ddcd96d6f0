/*
 * Reports each scroll to a single optional callback as the change from the old position. For
 * example, a top moving from 300 to 420 gives dy = 120, and positive values mean the content moved
 * down or right.
 */
package com.nd.shihua.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports each scroll to a callback, as the change from the last position.
 */
public class ScrollWebView extends WebView {
    private OnScrollChangedCallback onScrollChangedCallback;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first so the WebView's own scroll handling is kept.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callback set, or after setting null, scrolls are simply not reported.
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }
}
