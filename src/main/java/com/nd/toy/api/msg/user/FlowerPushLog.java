/*
 * Fetches one page of push records under ApiAction.PUSH_LOG. requestPushLog packs rows and page
 * into the body and sends it with a FlowerPushLogHandler. isListResponse returns true, and the
 * response maps the "data" array onto logs, so the callback gets an ArrayList of FlowerPushItem.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import model.FlowerPushItem;
import net.ApiCallback;

/**
 * 获取推送数据
 *
 * @filename FlowerPushLog.java
 */
public final class FlowerPushLog extends ApiRequest {
    public FlowerPushLog() {
        super(ApiAction.PUSH_LOG);
    }

    /**
     * Both ints are passed through without checks, so zero or negative values reach the server as
     * given.
     */
    public void requestPushLog(int rows, int page, ApiCallback<ArrayList<FlowerPushItem>> listener) {
        send(new ReqFlowerPushLog(rows, page), new FlowerPushLogHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return true;
    }

    @Override
    public Class<FlowerPushLogResponse> getResponseClass() {
        return FlowerPushLogResponse.class;
    }

    public static class ReqFlowerPushLog extends ApiRequestBody {

        public int rows;
        public int page;

        public ReqFlowerPushLog(int rows, int page) {
            this.rows = rows;
            this.page = page;
        }
    }

    public static class FlowerPushLogResponse extends ApiResponse {

        /**
         * Gson binds logs from the data key; if the reply lacks that key, logs stays null.
         */
        @SerializedName("data")
        public ArrayList<FlowerPushItem> logs;

    }
}
