package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import flowerapi.FlowerApis;
import flowerapi.FlowerRequest;
import http.BaseResponse;
import http.RequestParam;
import model.FlowerRecord;
import session.ResultListener;

/**
 * 排行榜
 *
 * @filename FlowerRank.java
 */
public final class FlowerRank extends FlowerRequest {
    public FlowerRank() {
        super(FlowerApis.RANK);
    }

    /**
     * la and lo are sent as lat and log next to city. The handler delivers the ranked FlowerRecord
     * list.
     */
    public void requestRank(String city, double la, double lo, ResultListener<ArrayList<FlowerRecord>> listener) {
        send(new ReqFlowerRank(city, la, lo), new FlowerRankHandler(this, listener));
    }

    @Override
    public boolean hasListData() {
        return true;
    }

    @Override
    public Class<FlowerRankResponse> getResponseClass() {
        return FlowerRankResponse.class;
    }

    /**
     * Keys come from the field names, so the longitude key is spelled log. Renaming the field
     * renames the key.
     */
    public static class ReqFlowerRank extends RequestParam {

        public String city;
        public double lat;
        public double log;

        public ReqFlowerRank(String city, double lat, double log) {
            this.city = city;
            this.lat = lat;
            this.log = log;
        }
    }

    public static class FlowerRankResponse extends BaseResponse {
        /**
         * The ranking list arrives under the reply's data key.
         */
        @SerializedName("data")
        public ArrayList<FlowerRecord> rankings;
    }
}
