package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.ApiCallback;
import request.ApiAction;
import request.ApiRequest;
import model.FlowerSummary;
import protocol.ApiRequestBody;
import protocol.ApiResponse;

/**
 * This class does not override isAuthRequired, unlike GeoRecommendReq, so BaseRequest's default
 * applies.
 */
public class GeoInfoReq extends ApiRequest {

    public GeoInfoReq() {
        super(ApiAction.GEO_INFO);
    }


    public void query(String city, String address, ApiCallback<GeoInfoReqResult> callback) {
        send(new GeoInfoPara(city, address), new GeoInfoCallback(this, callback));
    }


    @Override
    public Class<GeoInfoReqResult> getResponseClass() {
        return GeoInfoReqResult.class;
    }


    public static class GeoInfoReqResult extends ApiResponse {
        @SerializedName("city")
        public String city;
        @SerializedName("address")
        public String address;
        @SerializedName("detail")
        public String detail;
        @SerializedName("url")
        public String url;
        @SerializedName("img")
        public String img;
        /**
         * If the counts are missing from the response, Gson leaves them at 0.
         */
        @SerializedName("user_num")
        public int userNum;
        @SerializedName("flower_num")
        public int flowerNum;
        /**
         * Float coordinates: near longitude 116 one float step is about 7.6e-6 degrees, under a
         * metre.
         */
        @SerializedName("lng")
        public float lng;
        @SerializedName("lat")
        public float lat;
        @SerializedName("flowers")
        public List<FlowerSummary> flowers;
    }

    public class GeoInfoPara extends ApiRequestBody {
        @SerializedName("city")
        public String city;
        @SerializedName("address")
        public String address;


        public GeoInfoPara(String city, String address) {
            this.city = city;
            this.address = address;
        }
    }
}
