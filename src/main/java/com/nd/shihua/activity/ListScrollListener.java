package com.nd.shihua.activity;

import android.widget.AbsListView;

import com.nd.shihua.application.AppContext;

/**
 * Stopping at the end of the grid asks for the next page, while every page so far came full
 * (20 records) and none is on its way.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    private static final int ROWS = 20;
    private final MyIdentifyListActivity activity;

    ListScrollListener(MyIdentifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() >= view.getCount() - 1
                && activity.items.size() >= activity.page * ROWS) {
            activity.page++;
            activity.loadIdentifyList(AppContext.getInstance().getUserId());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
