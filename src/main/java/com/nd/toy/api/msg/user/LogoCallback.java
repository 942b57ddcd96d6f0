/*
 * Passes the logo reply straight through. A success hands over the parsed result object itself,
 * and a failure hands over its code and message untouched. The constructor's request argument is
 * never kept.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerLogo's parsed reply on to the caller's callback.
 */
class LogoCallback implements ApiCallback<FlowerLogo.LogoResult> {
    private final ApiCallback<FlowerLogo.LogoResult> callback;

    LogoCallback(FlowerLogo request, ApiCallback<FlowerLogo.LogoResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerLogo.LogoResult result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
