/*
 * Relays FlowerDetail's parsed reply to the caller's callback. The whole result goes to onSuccess,
 * and a failure's code and message pass on unchanged.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerDetail's parsed reply on to the caller's callback.
 */
class FlowerDetailCallback implements ApiCallback<FlowerDetail.FlowerDetailResult> {
    private final ApiCallback<FlowerDetail.FlowerDetailResult> callback;

    FlowerDetailCallback(FlowerDetail request, ApiCallback<FlowerDetail.FlowerDetailResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerDetail.FlowerDetailResult result) {
        // The result is not inspected here, so the caller gets exactly what the parser produced.
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
