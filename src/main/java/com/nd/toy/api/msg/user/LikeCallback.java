package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerLike's reply on to the caller's callback, as the server's message.
 */
class LikeCallback implements ApiCallback<FlowerLike.LikeResult> {
    private final ApiCallback<String> callback;

    LikeCallback(FlowerLike request, ApiCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerLike.LikeResult result) {
        callback.onSuccess(result.msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
