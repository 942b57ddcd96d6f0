/*
 * Keeps the identify pager's load-more view in step with the selected page; FlowerListCallback
 * applies the same test after it appends flowers.
 */
package com.nd.shihua.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/** "加载更多" shows on the pager's last page only. */
class FlowerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final IdentifyActivity activity;

    FlowerPageChangeListener(IdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // With an empty list the last index is -1, so no position matches and the view stays
        // hidden.
        activity.loadingView.setVisibility(position == activity.flowers.size() - 1 ? View.VISIBLE : View.GONE);
    }
}
