package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerPushLog's parsed reply on to the caller's callback, as the list of messages.
 */
class FlowerPushLogHandler implements ApiCallback<FlowerPushLog.FlowerPushLogResponse> {
    private final ApiCallback<java.util.ArrayList<model.FlowerPushItem>> callback;

    FlowerPushLogHandler(FlowerPushLog request, ApiCallback<java.util.ArrayList<model.FlowerPushItem>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerPushLog.FlowerPushLogResponse result) {
        callback.onSuccess(result.logs);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
