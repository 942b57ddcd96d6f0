package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerNewSearch's parsed reply on to the caller's callback as it is (the list and its flush_id).
 */
class NewSearchCallback implements ApiCallback<FlowerNewSearch.NewSearchResult> {
    private final ApiCallback<FlowerNewSearch.NewSearchResult> callback;

    NewSearchCallback(FlowerNewSearch request, ApiCallback<FlowerNewSearch.NewSearchResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerNewSearch.NewSearchResult result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
