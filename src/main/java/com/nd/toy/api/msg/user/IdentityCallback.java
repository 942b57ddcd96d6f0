package com.nd.toy.api.msg.user;

import java.util.ArrayList;

import model.IdentityRecord;
import net.ApiCallback;

/**
 * Hands FlowerIdentity's parsed reply on to the caller's callback, as the list of matches.
 */
class IdentityCallback implements ApiCallback<FlowerIdentity.IdentityResult> {
    private final ApiCallback<ArrayList<IdentityRecord>> callback;

    IdentityCallback(FlowerIdentity request, ApiCallback<ArrayList<IdentityRecord>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerIdentity.IdentityResult result) {
        callback.onSuccess(result.identities);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
