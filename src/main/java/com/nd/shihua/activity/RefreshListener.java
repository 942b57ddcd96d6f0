/*
 * When the grid is pulled down, resets the screen's page counter to 1 and reloads the identify
 * list for the current AppContext user.
 */
package com.nd.shihua.activity;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.shihua.application.AppContext;

/**
 * Pull down reloads the first page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    private final MyIdentifyListActivity activity;

    RefreshListener(MyIdentifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // Reset before the load call, so the refresh starts again at the first page rather than
        // the next one.
        activity.page = 1;
        activity.loadIdentifyList(AppContext.getInstance().getUserId());
    }
}
