/*
 * Moves the message screen's page counter before each load. Pull-down resets it to 1 so the reply
 * replaces the list, and pull-up advances it so the reply is appended.
 */
package com.nd.shihua.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pull down reloads from page 1; pull up loads the next page. */
class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final MessageActivity activity;

    MessageRefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request. MessageListCallback steps it back when that page fails or
        // comes back empty.
        activity.page++;
        activity.loadMessages();
    }
}
