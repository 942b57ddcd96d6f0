package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerTag's parsed reply on to the caller's callback, as the server's message.
 */
class FlowerTagHandler implements ApiCallback<FlowerTag.FlowerTagResponse> {
    private final ApiCallback<String> callback;

    FlowerTagHandler(FlowerTag request, ApiCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerTag.FlowerTagResponse result) {
        callback.onSuccess(result.msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
