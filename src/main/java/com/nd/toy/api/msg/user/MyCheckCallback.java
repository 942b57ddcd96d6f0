package com.nd.toy.api.msg.user;

import java.util.ArrayList;

import model.FlowerRecord;
import net.ApiCallback;

/**
 * Hands FlowerMyCheck's parsed reply on to the caller's callback, as the list of records.
 */
class MyCheckCallback implements ApiCallback<FlowerMyCheck.MyCheckResult> {
    private final ApiCallback<ArrayList<FlowerRecord>> callback;

    MyCheckCallback(FlowerMyCheck request, ApiCallback<ArrayList<FlowerRecord>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerMyCheck.MyCheckResult result) {
        callback.onSuccess(result.flowers);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
