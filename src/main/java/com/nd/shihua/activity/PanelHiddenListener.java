package com.nd.shihua.activity;

import android.view.View;

/**
 * As PanelToggleListener, and the closed list is hidden at the end.
 */
class PanelHiddenListener extends PanelToggleListener {

    PanelHiddenListener(MainActivity activity) {
        super(activity);
    }

    @Override
    public void onEnd(int height) {
        super.onEnd(height);
        activity.matchList.setVisibility(View.GONE);
    }
}
