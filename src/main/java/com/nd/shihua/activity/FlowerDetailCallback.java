package com.nd.shihua.activity;

import android.text.TextUtils;

import com.nd.toy.api.msg.user.FlowerDetail;

import model.FlowerInfo;
import net.ApiCallback;

/** The flower's description becomes its brief when it has none (pages made from then on show it). */
class FlowerDetailCallback implements ApiCallback<FlowerDetail.FlowerDetailResult> {
    private final IdentifyActivity activity;
    private final FlowerInfo flower;

    FlowerDetailCallback(IdentifyActivity activity, int tagId, FlowerInfo flower) {
        this.activity = activity;
        this.flower = flower;
    }

    @Override
    public void onSuccess(FlowerDetail.FlowerDetailResult result) {
        if (TextUtils.isEmpty(flower.brief) && !TextUtils.isEmpty(result.description)) {
            flower.brief = result.description;
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
