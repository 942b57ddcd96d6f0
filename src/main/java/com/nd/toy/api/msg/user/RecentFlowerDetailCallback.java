package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands RecentFlowerDetail's parsed reply on to the caller's callback, as the list of flowers.
 */
class RecentFlowerDetailCallback implements ApiCallback<RecentFlowerDetail.RecentFlowerDetailResult> {
    private final ApiCallback<java.util.ArrayList<model.FlowerInfo>> callback;

    RecentFlowerDetailCallback(RecentFlowerDetail request, ApiCallback<java.util.ArrayList<model.FlowerInfo>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(RecentFlowerDetail.RecentFlowerDetailResult result) {
        callback.onSuccess(result.flowers);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
