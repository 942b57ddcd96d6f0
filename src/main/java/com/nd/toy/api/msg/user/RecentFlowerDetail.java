/*
 * Searches for recent sightings of a named flower near a coordinate, page by page, under
 * ApiAction.RECENT_FLOWER_DETAIL, with authentication required. query builds a ReqFlowerGeoSearch
 * and sends it with a RecentFlowerDetailCallback. The reply parses into RecentFlowerDetailResult,
 * whose "data" array holds FlowerInfo objects.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.ApiCallback;
import request.ApiAction;
import request.ApiRequest;
import model.FlowerInfo;
import protocol.ApiRequestBody;
import protocol.ApiResponse;

public final class RecentFlowerDetail extends ApiRequest {

    public RecentFlowerDetail() {
        super(ApiAction.RECENT_FLOWER_DETAIL);
    }


    /**
     * The argument order is lat, lng, flowerName, addr, page, rows. The caller's callback takes a
     * bare ArrayList of FlowerInfo rather than RecentFlowerDetailResult, and
     * RecentFlowerDetailCallback sits between the two.
     */
    public void query(double lat,double lng,String flowerName,String addr,int page,int rows, ApiCallback<ArrayList<FlowerInfo>> callback) {
        send(new ReqFlowerGeoSearch(lat,lng,flowerName,addr,page,rows), new RecentFlowerDetailCallback(this, callback));
    }


    @Override
    public boolean isAuthRequired() {
        return true;
    }

    @Override
    public Class<RecentFlowerDetailResult> getResponseClass() {
        return RecentFlowerDetailResult.class;
    }

    public static class RecentFlowerDetailResult extends ApiResponse {
        @SerializedName("data")
        public ArrayList<FlowerInfo> flowers;
    }

    /**
     * The field names are the JSON keys, so flowerName goes out as name, addr as city and rows as
     * the singular row.
     */
    public static class ReqFlowerGeoSearch extends ApiRequestBody {
        public double lat;
        public double lng;
        public String name;
        public String city;
        public int page;
        public int row;

        public ReqFlowerGeoSearch(double lat,double lng,String flowerName,String addr,int page,int rows) {
            this.lat = lat;
            this.lng=lng;
            this.name=flowerName;
            this.city=addr;
            this.page=page;
            this.row=rows;
        }
    }
}
