/*
 * Relays FlowerUserEdit's parsed response to the caller's callback whole. A failure's code and
 * message pass on unchanged.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerUserEdit's parsed reply on to the caller's callback.
 */
class FlowerUserEditHandler implements ApiCallback<FlowerUserEdit.FlowerUserEditResponse> {
    private final ApiCallback<FlowerUserEdit.FlowerUserEditResponse> callback;

    FlowerUserEditHandler(FlowerUserEdit request, ApiCallback<FlowerUserEdit.FlowerUserEditResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerUserEdit.FlowerUserEditResponse result) {
        // Nothing is checked or unwrapped, so the caller handles whatever fields the response
        // holds.
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
