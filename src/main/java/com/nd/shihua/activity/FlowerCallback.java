package com.nd.shihua.activity;

import com.nd.shihua.application.FlowerEvent;

import de.greenrobot.event.EventBus;
import model.FlowerRecord;
import net.ApiCallback;

/**
 * The like was taken (action 1) or taken back (0): the record and the heart follow, and the other
 * screens are told.
 */
class FlowerCallback implements ApiCallback<String> {
    private final MyCheckDetailActivity activity;
    private final int action;
    private final FlowerRecord record;

    FlowerCallback(MyCheckDetailActivity activity, int action, FlowerRecord record) {
        this.activity = activity;
        this.action = action;
        this.record = record;
    }

    @Override
    public void onSuccess(String msg) {
        record.liked = action;
        record.likeStatus = action;
        record.praiseCount += action == 1 ? 1 : -1;
        activity.likeImage.setSelected(action == 1);
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.LIKE_STATUS, record.id, action));
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
