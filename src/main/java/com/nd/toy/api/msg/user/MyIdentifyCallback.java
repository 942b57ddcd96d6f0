package com.nd.toy.api.msg.user;

import java.util.ArrayList;

import model.FlowerRecord;
import net.ApiCallback;

/**
 * Hands FlowerMyIdentify's parsed reply on to the caller's callback, as the list of records.
 */
class MyIdentifyCallback implements ApiCallback<FlowerMyIdentify.MyIdentifyResult> {
    private final ApiCallback<ArrayList<FlowerRecord>> callback;

    MyIdentifyCallback(FlowerMyIdentify request, ApiCallback<ArrayList<FlowerRecord>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerMyIdentify.MyIdentifyResult result) {
        callback.onSuccess(result.flowers);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
