/*
 * Requests a ranking list for a city and a position under ApiAction.RANK. requestRank builds a
 * ReqFlowerRank and sends it with a FlowerRankHandler. isListResponse returns true, and
 * FlowerRankResponse binds the "data" array to rankings, so the listener receives an ArrayList of
 * FlowerRecord.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import model.FlowerRecord;
import net.ApiCallback;

/**
 * 排行榜
 *
 * @filename FlowerRank.java
 */
public final class FlowerRank extends ApiRequest {
    public FlowerRank() {
        super(ApiAction.RANK);
    }

    /**
     * The coordinates are sent as lat and log next to city. The handler delivers the ranked FlowerRecord
     * list.
     */
    public void requestRank(String city, double lat, double lng, ApiCallback<ArrayList<FlowerRecord>> listener) {
        send(new ReqFlowerRank(city, lat, lng), new FlowerRankHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return true;
    }

    @Override
    public Class<FlowerRankResponse> getResponseClass() {
        return FlowerRankResponse.class;
    }

    public static class ReqFlowerRank extends ApiRequestBody {

        public String city;
        /**
         * Both coordinates are plain doubles copied as given, with no range check on either value.
         */
        public double lat;
        public double log;

        public ReqFlowerRank(String city, double lat, double log) {
            this.city = city;
            this.lat = lat;
            this.log = log;
        }
    }

    public static class FlowerRankResponse extends ApiResponse {
        /**
         * Gson fills rankings from the data key; with no such key in the reply, it stays null.
         */
        @SerializedName("data")
        public ArrayList<FlowerRecord> rankings;
    }
}
