package com.nd.shihua.activity;

import java.util.ArrayList;

import model.FlowerRecord;
import net.ApiCallback;

/**
 * A page of the records the user identified, grouped by day and place with each group's count.
 */
class MeNewCheckedCallback implements ApiCallback<ArrayList<FlowerRecord>> {
    private final MeNewActivity activity;

    MeNewCheckedCallback(MeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<FlowerRecord> records) {
        MeNewPhotosCallback.show(activity, records, true);
    }

    @Override
    public void onFailure(int code, String msg) {
        MeNewPhotosCallback.fail(activity, msg);
    }
}
