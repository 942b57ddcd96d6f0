package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerNewTag's parsed reply on to the caller's callback, as the server's message.
 */
class FlowerNewTagHandler implements ApiCallback<FlowerNewTag.FlowerNewTagResponse> {
    private final ApiCallback<String> callback;

    FlowerNewTagHandler(FlowerNewTag request, ApiCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerNewTag.FlowerNewTagResponse result) {
        callback.onSuccess(result.msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
