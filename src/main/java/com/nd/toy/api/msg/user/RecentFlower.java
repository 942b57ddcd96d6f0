package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.ApiCallback;
import request.ApiAction;
import request.ApiRequest;
import model.RecentFlowerItem;
import protocol.ApiRequestBody;
import protocol.ApiResponse;

public final class RecentFlower extends ApiRequest {

    public RecentFlower() {
        super(ApiAction.RECENT_FLOWER);
    }


    public void query(String addr, ApiCallback<RecentFlowerResult> callback) {
        // The argument is called addr, but it is sent under the key "city".
        send(new ReqRecentFlower(addr), new RecentFlowerCallback(this, callback));
    }


    @Override
    public boolean isAuthRequired() {
        return true;
    }

    @Override
    public Class<RecentFlowerResult> getResponseClass() {
        return RecentFlowerResult.class;
    }

    public static class RecentFlowerResult extends ApiResponse {
        @SerializedName("data")
        public List<RecentFlowerItem> flowers;

    }

    public static class ReqRecentFlower extends ApiRequestBody {
        /**
         * The field name is the JSON key, so renaming it changes what the server receives.
         */
        public String city;

        public ReqRecentFlower(String addr) {
            city = addr;
        }
    }
}
