package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import flowerapi.FlowerApis;
import flowerapi.FlowerRequest;
import http.BaseResponse;
import http.RequestParam;
import model.FlowerPushItem;
import session.ResultListener;

/**
 * 获取推送数据
 *
 * @filename FlowerPushLog.java
 */
public final class FlowerPushLog extends FlowerRequest {
    public FlowerPushLog() {
        super(FlowerApis.PUSH_LOG);
    }

    /**
     * Requests one page of push entries, rows per page. They reach the listener as a list.
     */
    public void requestPushLog(int rows, int page, ResultListener<ArrayList<FlowerPushItem>> listener) {
        send(new ReqFlowerPushLog(rows, page), new FlowerPushLogHandler(this, listener));
    }

    /**
     * True, because the reply's data key holds an array of FlowerPushItem.
     */
    @Override
    public boolean hasListData() {
        return true;
    }

    @Override
    public Class<FlowerPushLogResponse> getResponseClass() {
        return FlowerPushLogResponse.class;
    }

    public static class ReqFlowerPushLog extends RequestParam {

        public int rows;
        public int page;

        public ReqFlowerPushLog(int rows, int page) {
            this.rows = rows;
            this.page = page;
        }
    }

    public static class FlowerPushLogResponse extends BaseResponse {

        /**
         * Maps the reply's data key, though the Java name differs from the key.
         */
        @SerializedName("data")
        public ArrayList<FlowerPushItem> logs;

    }
}
