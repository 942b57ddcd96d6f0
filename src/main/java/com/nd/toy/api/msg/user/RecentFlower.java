/*
 * Lists recent flowers for a city under ApiMethod.RECENT_FLOWER, with authentication required. It
 * uses the BaseRequest family: ReqRecentFlower is the BaseParam that is sent, RecentFlowerResult
 * is the BaseResult named by getResultClass, and the "data" array becomes RecentFlowerItem
 * objects.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import callback.ApiCallback;
import request.ApiMethod;
import request.BaseRequest;
import model.RecentFlowerItem;
import protocol.BaseParam;
import protocol.BaseResult;

public final class RecentFlower extends BaseRequest {

    public RecentFlower() {
        super(ApiMethod.RECENT_FLOWER);
    }


    public void query(String addr, ApiCallback<RecentFlowerResult> callback) {
        send(new ReqRecentFlower(addr), new RecentFlowerCallback(this, callback));
    }


    @Override
    public boolean isAuthRequired() {
        return true;
    }

    @Override
    public Class<RecentFlowerResult> getResultClass() {
        return RecentFlowerResult.class;
    }

    public static class RecentFlowerResult extends BaseResult {
        @SerializedName("data")
        public List<RecentFlowerItem> flowers;

    }

    public static class ReqRecentFlower extends BaseParam {
        public String city;

        /**
         * The argument is stored in city, so it goes out under the JSON key city.
         */
        public ReqRecentFlower(String addr) {
            city = addr;
        }
    }
}
