/*
 * Shows the loading dialog, then asks IdentifyActivity to load more flowers when "加载更多" is tapped.
 */
package com.nd.shihua.activity;

import android.view.View;

import com.nd.shihua.activity.view.LoadingDialog;

/** "加载更多" fetches the page after the last flower loaded. */
class LoadMoreClickListener implements View.OnClickListener {
    private final IdentifyActivity activity;

    LoadMoreClickListener(IdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.show(activity.context);
        activity.loadFlowerList();
    }
}
