/*
 * Asks the server to sync history for an openid under ApiAction.SYNC_HISTORY. requestSyncHistory
 * sends a ReqFlowerSyncHistory with a FlowerSyncHistoryHandler. The listener is typed for the
 * response object itself rather than a list, which matches isListResponse returning false.
 */
package com.nd.toy.api.msg.user;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import net.ApiCallback;

/**
 * 同步历史记录
 *
 * @filename FlowerSyncHistory.java
 */
public final class FlowerSyncHistory extends ApiRequest {
    public FlowerSyncHistory() {
        super(ApiAction.SYNC_HISTORY);
    }

    public void requestSyncHistory(String openid, ApiCallback<FlowerSyncHistoryResponse> listener) {
        // The openid is passed through without a null or empty check.
        send(new ReqFlowerSyncHistory(openid), new FlowerSyncHistoryHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return false;
    }

    @Override
    public Class<FlowerSyncHistoryResponse> getResponseClass() {
        return FlowerSyncHistoryResponse.class;
    }

    public static class ReqFlowerSyncHistory extends ApiRequestBody {

        public String openid;

        public ReqFlowerSyncHistory(String openid) {
            this.openid = openid;
        }
    }

    /**
     * Declares no fields beyond those of ApiResponse.
     */
    public static class FlowerSyncHistoryResponse extends ApiResponse {

    }
}
