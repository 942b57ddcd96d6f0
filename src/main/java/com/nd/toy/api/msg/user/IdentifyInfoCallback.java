/*
 * Forwards both outcomes of the identify-info request without change: a success delivers the very
 * same result object, and a failure keeps the server's code and message. The request given to the
 * constructor is neither stored nor read.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerIdentifyInfo's parsed reply on to the caller's callback.
 */
class IdentifyInfoCallback implements ApiCallback<FlowerIdentifyInfo.IdentifyInfoResult> {
    private final ApiCallback<FlowerIdentifyInfo.IdentifyInfoResult> callback;

    IdentifyInfoCallback(FlowerIdentifyInfo request, ApiCallback<FlowerIdentifyInfo.IdentifyInfoResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerIdentifyInfo.IdentifyInfoResult result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
