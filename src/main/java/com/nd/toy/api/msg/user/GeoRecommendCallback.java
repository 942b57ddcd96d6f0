/*
 * Relays GeoRecommendReq's parsed result to the caller's callback whole. A failure's code and
 * message pass on unchanged.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands GeoRecommendReq's parsed reply on to the caller's callback.
 */
class GeoRecommendCallback implements ApiCallback<GeoRecommendReq.GeoRecommendReqResult> {
    private final ApiCallback<GeoRecommendReq.GeoRecommendReqResult> callback;

    GeoRecommendCallback(GeoRecommendReq request, ApiCallback<GeoRecommendReq.GeoRecommendReqResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(GeoRecommendReq.GeoRecommendReqResult result) {
        // The result is passed on without any check, so the caller handles its contents.
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
