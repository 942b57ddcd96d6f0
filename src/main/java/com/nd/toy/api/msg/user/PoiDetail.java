/*
 * Fetches the details of a point of interest by city and address under ApiAction.POI_DETAIL. query
 * sends this class's own GeoInfoPara with a PoiDetailCallback, and the reply parses into
 * PoiDetailResult.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.ApiCallback;
import request.ApiAction;
import request.ApiRequest;
import model.FlowerInfo;
import protocol.ApiRequestBody;
import protocol.ApiResponse;

public class PoiDetail extends ApiRequest {

    public PoiDetail() {
        super(ApiAction.POI_DETAIL);
    }


    public void query(String city, String address, ApiCallback<PoiDetailResult> callback) {
        // GeoInfoPara here is the ApiRequestBody nested in PoiDetail, not the BaseParam class in
        // GeoInfoReq, though both carry the keys city and address.
        send(new GeoInfoPara(city, address), new PoiDetailCallback(this, callback));
    }


    @Override
    public Class<PoiDetailResult> getResponseClass() {
        return PoiDetailResult.class;
    }


    /**
     * Uses the same JSON keys as GeoInfoReqResult, but the flowers list is parsed as FlowerInfo
     * instead of FlowerSummary.
     */
    public static class PoiDetailResult extends ApiResponse {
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
        @SerializedName("user_num")
        public int userNum;
        @SerializedName("flower_num")
        public int flowerNum;
        @SerializedName("lng")
        public float lng;
        @SerializedName("lat")
        public float lat;
        @SerializedName("flowers")
        public List<FlowerInfo> flowers;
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
