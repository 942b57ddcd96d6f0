/*
 * Asks for flower recommendations near a place under ApiAction.GEO_RECOMMEND. query packs city,
 * address, longitude and latitude into GeoRecommendPara and sends it with a GeoRecommendCallback.
 * The reply parses into GeoRecommendReqResult, and isAuthRequired marks the request as needing
 * authentication.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.ApiCallback;
import request.ApiAction;
import request.ApiRequest;
import model.FlowerSummary;
import protocol.ApiRequestBody;
import protocol.ApiResponse;

public class GeoRecommendReq extends ApiRequest {

    public GeoRecommendReq() {
        super(ApiAction.GEO_RECOMMEND);
    }


    public void query(String city, String address,float lng,float lat, ApiCallback<GeoRecommendReqResult> callback) {
        send(new GeoRecommendPara(city, address,lng,lat), new GeoRecommendCallback(this, callback));
    }


    @Override
    public boolean isAuthRequired() {
        return true;
    }

    @Override
    public Class<GeoRecommendReqResult> getResponseClass() {
        return GeoRecommendReqResult.class;
    }


    public static class GeoRecommendReqResult extends ApiResponse {
        /**
         * The server key is "data", which maps to the field flowers. If the key is absent, the
         * list stays null.
         */
        @SerializedName("data")
        public List<FlowerSummary> flowers;

    }

    public class GeoRecommendPara extends ApiRequestBody {
        @SerializedName("city")
        public String city;
        @SerializedName("address")
        public String address;
        @SerializedName("lng")
        public float lng;
        @SerializedName("lat")
        public float lat;


        /**
         * The argument order is city, address, lng, lat. Swapping lng and lat still compiles,
         * because both are float.
         */
        public GeoRecommendPara(String city, String address,float lng,float lat) {
            this.city = city;
            this.address = address;
            this.lng = lng;
            this.lat=lat;
        }
    }
}
