/*
 * Loads the logged-in user's records from the start: page is set back to 1 before loadIdentifyList
 * runs, so the request asks for the first page.
 */
package com.nd.shihua.activity;

import com.nd.shihua.application.AppContext;

/**
 * The first page of the logged-in user's records.
 */
class InitRunnable implements Runnable {
    private final MyIdentifyListActivity activity;

    InitRunnable(MyIdentifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.page = 1;
        activity.loadIdentifyList(AppContext.getInstance().getUserId());
    }
}
