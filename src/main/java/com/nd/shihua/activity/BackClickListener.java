/*
 * Any click on the view this listener is set on finishes the MyIdentifyListActivity it was given
 * when it was built.
 */
package com.nd.shihua.activity;

import android.view.View;

/**
 * Closes the list.
 */
class BackClickListener implements View.OnClickListener {
    private final MyIdentifyListActivity activity;

    BackClickListener(MyIdentifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
