package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands PhoneUpdatePassword's parsed reply on to the caller's callback, as the server's message.
 */
class PhoneUpdatePasswordHandler implements ApiCallback<protocol.ApiResponse> {
    private final ApiCallback<String> callback;

    PhoneUpdatePasswordHandler(ApiCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(protocol.ApiResponse result) {
        callback.onSuccess(result.msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
