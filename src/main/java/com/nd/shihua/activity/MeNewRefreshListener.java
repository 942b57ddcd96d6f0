package com.nd.shihua.activity;

import com.nd.shihua.activity.view.RefreshListView;

/**
 * Pull down reloads the first page; reaching the end asks for the next one, once at a time.
 */
class MeNewRefreshListener implements RefreshListView.OnRefreshListener {
    private final MeNewActivity activity;

    MeNewRefreshListener(MeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }

    @Override
    public void onLoadMore() {
        if (activity.isLoadingMore)
            return;
        activity.isLoadingMore = true;
        activity.loadMore();
    }
}
