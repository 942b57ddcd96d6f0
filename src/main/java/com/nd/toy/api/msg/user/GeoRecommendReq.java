package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import callback.ApiCallback;
import request.ApiMethod;
import request.BaseRequest;
import model.FlowerSummary;
import protocol.BaseParam;
import protocol.BaseResult;

/**
 * Arguments go in the order city, address, lng, lat; both coordinates are sent as floats.
 */
public class GeoRecommendReq extends BaseRequest {

    public GeoRecommendReq() {
        super(ApiMethod.GEO_RECOMMEND);
    }


    public void query(String city, String address,float lng,float lat, ApiCallback<GeoRecommendReqResult> callback) {
        send(new GeoRecommendPara(city, address,lng,lat), new GeoRecommendCallback(this, callback));
    }


    /**
     * This request is sent only with user authentication.
     */
    @Override
    public boolean isAuthRequired() {
        return true;
    }

    @Override
    public Class<GeoRecommendReqResult> getResultClass() {
        return GeoRecommendReqResult.class;
    }


    public static class GeoRecommendReqResult extends BaseResult {
        /**
         * The list comes under the JSON key "data", not "flowers".
         */
        @SerializedName("data")
        public List<FlowerSummary> flowers;

    }

    public class GeoRecommendPara extends BaseParam {
        @SerializedName("city")
        public String city;
        @SerializedName("address")
        public String address;
        @SerializedName("lng")
        public float lng;
        @SerializedName("lat")
        public float lat;


        public GeoRecommendPara(String city, String address,float lng,float lat) {
            this.city = city;
            this.address = address;
            this.lng = lng;
            this.lat=lat;
        }
    }
}
