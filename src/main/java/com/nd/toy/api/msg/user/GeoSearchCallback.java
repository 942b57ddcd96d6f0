package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerGeoSearch's parsed reply on to the caller's callback, as the list of records.
 */
class GeoSearchCallback implements ApiCallback<FlowerGeoSearch.GeoSearchResult> {
    private final ApiCallback<java.util.ArrayList<model.FlowerRecord>> callback;

    GeoSearchCallback(FlowerGeoSearch request, ApiCallback<java.util.ArrayList<model.FlowerRecord>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerGeoSearch.GeoSearchResult result) {
        callback.onSuccess(result.flowers);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
