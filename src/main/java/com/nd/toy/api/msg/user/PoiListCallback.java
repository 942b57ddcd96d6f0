/*
 * Relays the place-list reply without reshaping it. A success gets the whole parsed result object,
 * and a failure keeps the original code and message. The request handed to the constructor is
 * ignored.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands PoiList's parsed reply on to the caller's callback.
 */
class PoiListCallback implements ApiCallback<PoiList.PoiListResult> {
    private final ApiCallback<PoiList.PoiListResult> callback;

    PoiListCallback(PoiList request, ApiCallback<PoiList.PoiListResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(PoiList.PoiListResult result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
