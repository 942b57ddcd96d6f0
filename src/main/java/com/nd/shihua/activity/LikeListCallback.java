package com.nd.shihua.activity;

import java.util.ArrayList;

import model.FlowerSearchResult;
import net.ApiCallback;

/** A page of the like list arrived: the next request asks for the page after it. */
class LikeListCallback implements ApiCallback<ArrayList<FlowerSearchResult>> {
    private final IdentifyActivity activity;

    LikeListCallback(IdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<FlowerSearchResult> result) {
        if (!result.isEmpty()) {
            activity.page++;
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
