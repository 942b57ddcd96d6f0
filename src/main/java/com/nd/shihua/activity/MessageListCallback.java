package com.nd.shihua.activity;

import android.view.View;

import java.util.ArrayList;

import model.FlowerPushItem;
import net.ApiCallback;

/**
 * One page of messages: page 1 replaces the list, later pages append (an empty or failed later page
 * steps page back). Shows tvEmpty when there is nothing and ends the pull to refresh.
 */
class MessageListCallback implements ApiCallback<ArrayList<FlowerPushItem>> {
    private final MessageActivity activity;

    MessageListCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<FlowerPushItem> items) {
        if (activity.page == 1) {
            activity.messages.clear();
        }
        if (items == null || items.isEmpty()) {
            if (activity.page > 1) {
                activity.page--;
            }
        } else {
            activity.messages.addAll(items);
        }
        done();
    }

    @Override
    public void onFailure(int code, String msg) {
        if (activity.page > 1) {
            activity.page--;
        }
        activity.showToast(msg);
        done();
    }

    private void done() {
        activity.adapter.notifyDataSetChanged();
        activity.emptyText.setVisibility(activity.messages.isEmpty() ? View.VISIBLE : View.GONE);
        activity.messageList.onRefreshComplete();
    }
}
