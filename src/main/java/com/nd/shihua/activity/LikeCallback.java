package com.nd.shihua.activity;

import android.widget.TextView;

import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.application.FlowerEvent;

import de.greenrobot.event.EventBus;
import model.FlowerRecord;
import net.ApiCallback;

/** The like was taken: the heart shows it here and on every open screen. */
class LikeCallback implements ApiCallback<String> {
    private final CheckActivity activity;
    private final boolean like;
    private final String id;

    /** likeTip, record, index: where the like came from; the event carries it to them. */
    LikeCallback(CheckActivity activity, TextView likeTip, FlowerRecord record, boolean like, String id, int index) {
        this.activity = activity;
        this.like = like;
        this.id = id;
    }

    @Override
    public void onSuccess(String msg) {
        LoadingDialog2.dismiss(activity.context);
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.LIKE_STATUS, id, like ? 1 : 0));
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog2.dismiss(activity.context);
        activity.showToast(msg);
    }
}
