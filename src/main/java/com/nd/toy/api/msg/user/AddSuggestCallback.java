/*
 * Relays AddSuggest's parsed reply to the caller's callback. A result goes on whole to onSuccess,
 * and a failure's code and message go on unchanged.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands AddSuggest's parsed reply on to the caller's callback.
 */
class AddSuggestCallback implements ApiCallback<AddSuggest.AddSuggestResult> {
    private final ApiCallback<AddSuggest.AddSuggestResult> callback;

    AddSuggestCallback(AddSuggest request, ApiCallback<AddSuggest.AddSuggestResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(AddSuggest.AddSuggestResult result) {
        // The result is not inspected, so whatever the parser produced reaches the caller as it
        // is.
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
