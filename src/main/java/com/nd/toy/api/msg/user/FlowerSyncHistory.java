package com.nd.toy.api.msg.user;

import flowerapi.FlowerApis;
import flowerapi.FlowerRequest;
import http.BaseResponse;
import http.RequestParam;
import session.ResultListener;

/**
 * 同步历史记录
 *
 * @filename FlowerSyncHistory.java
 */
public final class FlowerSyncHistory extends FlowerRequest {
    public FlowerSyncHistory() {
        super(FlowerApis.SYNC_HISTORY);
    }

    /**
     * The listener receives the response object itself rather than a value taken from it.
     */
    public void requestSyncHistory(String openid, ResultListener<FlowerSyncHistoryResponse> listener) {
        send(new ReqFlowerSyncHistory(openid), new FlowerSyncHistoryHandler(this, listener));
    }

    @Override
    public boolean hasListData() {
        return false;
    }

    @Override
    public Class<FlowerSyncHistoryResponse> getResponseClass() {
        return FlowerSyncHistoryResponse.class;
    }

    /**
     * Sends openid under its own field name.
     */
    public static class ReqFlowerSyncHistory extends RequestParam {

        public String openid;

        public ReqFlowerSyncHistory(String openid) {
            this.openid = openid;
        }
    }

    /**
     * Declares no fields beyond those of BaseResponse.
     */
    public static class FlowerSyncHistoryResponse extends BaseResponse {

    }
}
