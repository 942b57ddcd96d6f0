package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerSearch's parsed reply on to the caller's callback, as the list of hits.
 */
class FlowerSearchHandler implements ApiCallback<FlowerSearch.FlowerSearchResponse> {
    private final ApiCallback<java.util.ArrayList<model.FlowerSearchResult>> callback;

    FlowerSearchHandler(FlowerSearch request, ApiCallback<java.util.ArrayList<model.FlowerSearchResult>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerSearch.FlowerSearchResponse result) {
        callback.onSuccess(result.results);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
