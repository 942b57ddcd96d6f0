/*
 * Relays FlowerSyncHistory's parsed response to the caller's callback whole, with no unwrapping. A
 * failure's code and message pass on unchanged.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands FlowerSyncHistory's parsed reply on to the caller's callback.
 */
class FlowerSyncHistoryHandler implements ApiCallback<FlowerSyncHistory.FlowerSyncHistoryResponse> {
    private final ApiCallback<FlowerSyncHistory.FlowerSyncHistoryResponse> callback;

    FlowerSyncHistoryHandler(FlowerSyncHistory request, ApiCallback<FlowerSyncHistory.FlowerSyncHistoryResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerSyncHistory.FlowerSyncHistoryResponse result) {
        // The response is not inspected here, so the caller reads its fields itself.
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
