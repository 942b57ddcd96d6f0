package com.nd.shihua.activity;

import android.support.v4.view.ViewPager;

/** The map and its window follow the flower of the page shown. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final FlowerMapActivity activity;

    PageChangeListener(FlowerMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.moveToFlower(position);
    }
}
