/*
 * Relays FlowerVisitLogin's parsed response to the caller's callback whole, with no unwrapping. A
 * failure's code and message pass on unchanged.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerVisitLogin's parsed reply (the guest token) on to the caller's callback.
 */
class FlowerVisitLoginHandler implements ApiCallback<FlowerVisitLogin.FlowerVisitLoginResponse> {
    private final ApiCallback<FlowerVisitLogin.FlowerVisitLoginResponse> callback;

    FlowerVisitLoginHandler(FlowerVisitLogin request, ApiCallback<FlowerVisitLogin.FlowerVisitLoginResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerVisitLogin.FlowerVisitLoginResponse result) {
        // The response is not inspected here, so reading its token is left to the caller.
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
