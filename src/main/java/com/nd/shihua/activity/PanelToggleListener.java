package com.nd.shihua.activity;

import android.view.ViewGroup;

import util.PanelAnimator;

/**
 * Gives the match list each height of the panel's animation; at the end the panel counts as
 * open when it has a height.
 */
class PanelToggleListener implements PanelAnimator.Listener {
    final MainActivity activity;

    PanelToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeightChanged(int height) {
        ViewGroup.LayoutParams params = activity.matchList.getLayoutParams();
        params.height = height;
        activity.matchList.setLayoutParams(params);
    }

    @Override
    public void onEnd(int height) {
        onHeightChanged(height);
        activity.panelExpanded = height > 0;
        activity.collapseView.setSelected(activity.panelExpanded);
    }
}
