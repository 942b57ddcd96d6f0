/*
 * Forwards the place-detail outcome unchanged. A success delivers the same parsed result object,
 * and a failure keeps the same code and message. The request passed to the constructor is not
 * stored or used.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands PoiDetail's parsed reply on to the caller's callback.
 */
class PoiDetailCallback implements ApiCallback<PoiDetail.PoiDetailResult> {
    private final ApiCallback<PoiDetail.PoiDetailResult> callback;

    PoiDetailCallback(PoiDetail request, ApiCallback<PoiDetail.PoiDetailResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(PoiDetail.PoiDetailResult result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
