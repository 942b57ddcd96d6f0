package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import callback.ApiCallback;
import request.ApiMethod;
import request.BaseRequest;
import model.PoiItem;
import protocol.BaseParam;
import protocol.BaseResult;

public final class PoiList extends BaseRequest {

    public PoiList() {
        super(ApiMethod.POI_LIST);
    }


    /**
     * The coordinates are doubles here, unlike the float coordinates of GeoRecommendReq.
     */
    public void query(double lng, double lat, ApiCallback<PoiListResult> callback) {
        send(new ReqPoiList(lng, lat), new PoiListCallback(this, callback));
    }


    @Override
    public boolean isAuthRequired() {
        return true;
    }

    @Override
    public Class<PoiListResult> getResultClass() {
        return PoiListResult.class;
    }

    public static class PoiListResult extends BaseResult {
        /**
         * The POIs come under the JSON key "data".
         */
        @SerializedName("data")
        public List<PoiItem> pois;

    }

    public static class ReqPoiList extends BaseParam {
        public double lng;
        public double lat;

        public ReqPoiList(double lng, double lat) {
            this.lng = lng;
            this.lat = lat;
        }
    }
}
