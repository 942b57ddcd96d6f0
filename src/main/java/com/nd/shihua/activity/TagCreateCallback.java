package com.nd.shihua.activity;

import net.ApiCallback;

/** The new tag exists: it is added to the flower. */
class TagCreateCallback implements ApiCallback<String> {
    private final FlowersAddListActivity activity;

    TagCreateCallback(FlowersAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String name) {
        activity.addTagToFlower(name);
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
