package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerSearchTag's parsed reply on to the caller's callback, as the list of tags.
 */
class FlowerSearchTagHandler implements ApiCallback<FlowerSearchTag.FlowerSearchTagResponse> {
    private final ApiCallback<java.util.ArrayList<model.FlowerTagItem>> callback;

    FlowerSearchTagHandler(FlowerSearchTag request, ApiCallback<java.util.ArrayList<model.FlowerTagItem>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerSearchTag.FlowerSearchTagResponse result) {
        callback.onSuccess(result.tags);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
