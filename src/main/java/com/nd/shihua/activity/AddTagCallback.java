package com.nd.shihua.activity;

import com.nd.shihua.application.FlowerEvent;

import de.greenrobot.event.EventBus;
import net.ApiCallback;

/** The flower has the tag: every open screen hears of it and the list closes. */
class AddTagCallback implements ApiCallback<String> {
    private final FlowersAddListActivity activity;

    AddTagCallback(FlowersAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String name) {
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.FLOWER_ADD_TAG, activity.flowerId, name));
        activity.showToast("标签添加成功");
        activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
