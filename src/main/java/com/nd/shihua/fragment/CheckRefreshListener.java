/*
 * Sets FragmentMyCheck.pageIndex and calls loadData; CheckLoadCallback steps the index back if the
 * page comes back empty or fails.
 */
package com.nd.shihua.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the first page, pull up loads the next.
 */
class CheckRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    private final FragmentMyCheck fragment;

    CheckRefreshListener(FragmentMyCheck fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.pageIndex = 1;
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The index is raised before loading; the callback lowers it again on an empty or failed
        // page.
        fragment.pageIndex++;
        fragment.loadData();
    }
}
