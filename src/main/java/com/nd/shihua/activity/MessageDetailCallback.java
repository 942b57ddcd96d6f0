package com.nd.shihua.activity;

import model.MessageItem;
import net.ApiCallback;

/** One message's detail: redraws the list; a failure shows the server's message. */
class MessageDetailCallback implements ApiCallback<MessageItem> {
    private final MessageActivity activity;

    MessageDetailCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MessageItem item) {
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
