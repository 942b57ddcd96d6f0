package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerSetTag's parsed reply on to the caller's callback, as the server's message.
 */
class FlowerSetTagHandler implements ApiCallback<FlowerSetTag.FlowerSetTagResponse> {
    private final ApiCallback<String> callback;

    FlowerSetTagHandler(FlowerSetTag request, ApiCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerSetTag.FlowerSetTagResponse result) {
        callback.onSuccess(result.msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
