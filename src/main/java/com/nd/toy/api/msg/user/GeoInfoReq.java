/*
 * Looks up a place by city and address under ApiMethod.GEO_INFO. It is built on the BaseRequest
 * family (BaseParam, BaseResult, callback.ApiCallback and getResultClass), not on the ApiRequest
 * classes used by its neighbours. query sends a GeoInfoPara and routes the reply, parsed as
 * GeoInfoReqResult, through a GeoInfoCallback to the caller.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import callback.ApiCallback;
import request.ApiMethod;
import request.BaseRequest;
import model.FlowerSummary;
import protocol.BaseParam;
import protocol.BaseResult;

public class GeoInfoReq extends BaseRequest {

    public GeoInfoReq() {
        super(ApiMethod.GEO_INFO);
    }


    public void query(String city, String address, ApiCallback<GeoInfoReqResult> callback) {
        send(new GeoInfoPara(city, address), new GeoInfoCallback(this, callback));
    }


    @Override
    public Class<GeoInfoReqResult> getResultClass() {
        return GeoInfoReqResult.class;
    }


    public static class GeoInfoReqResult extends BaseResult {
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
         * The counts are int, so a missing key parses as 0 rather than null.
         */
        @SerializedName("user_num")
        public int userNum;
        @SerializedName("flower_num")
        public int flowerNum;
        /**
         * Coordinates are float here, while PoiList sends double.
         */
        @SerializedName("lng")
        public float lng;
        @SerializedName("lat")
        public float lat;
        /**
         * Each element of the nested JSON array is parsed into a FlowerSummary.
         */
        @SerializedName("flowers")
        public List<FlowerSummary> flowers;
    }

    public class GeoInfoPara extends BaseParam {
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
