/*
 * Requests the points of interest around a coordinate under ApiAction.POI_LIST, with
 * authentication required. query sends ReqPoiList with a PoiListCallback, and the "data" array of
 * the reply parses into PoiItem objects.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.ApiCallback;
import request.ApiAction;
import request.ApiRequest;
import model.PoiItem;
import protocol.ApiRequestBody;
import protocol.ApiResponse;

public final class PoiList extends ApiRequest {

    public PoiList() {
        super(ApiAction.POI_LIST);
    }


    /**
     * Longitude comes first, then latitude, in both this method and the ReqPoiList constructor.
     */
    public void query(double lng, double lat, ApiCallback<PoiListResult> callback) {
        send(new ReqPoiList(lng, lat), new PoiListCallback(this, callback));
    }


    @Override
    public boolean isAuthRequired() {
        return true;
    }

    @Override
    public Class<PoiListResult> getResponseClass() {
        return PoiListResult.class;
    }

    public static class PoiListResult extends ApiResponse {
        @SerializedName("data")
        public List<PoiItem> pois;

    }

    /**
     * The fields have no SerializedName annotations, so Gson uses lng and lat as the JSON keys;
     * renaming a field changes its key.
     */
    public static class ReqPoiList extends ApiRequestBody {
        public double lng;
        public double lat;

        public ReqPoiList(double lng, double lat) {
            this.lng = lng;
            this.lat = lat;
        }
    }
}
