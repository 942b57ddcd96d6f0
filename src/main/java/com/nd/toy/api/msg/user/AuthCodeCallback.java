package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands AuthCode's parsed reply on to the caller's callback, as the server's message.
 */
class AuthCodeCallback implements ApiCallback<AuthCode.AuthCodeResult> {
    private final ApiCallback<String> callback;

    AuthCodeCallback(AuthCode request, ApiCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(AuthCode.AuthCodeResult result) {
        callback.onSuccess(result.msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
