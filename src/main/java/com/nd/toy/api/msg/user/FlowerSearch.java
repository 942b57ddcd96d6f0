package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import flowerapi.FlowerApis;
import flowerapi.FlowerRequest;
import http.BaseResponse;
import http.RequestParam;
import model.FlowerSearchResult;
import session.ResultListener;

/**
 * 搜索
 *
 * @filename FlowerSearch.java
 */
public final class FlowerSearch extends FlowerRequest {
    public FlowerSearch() {
        super(FlowerApis.SEARCH);
    }

    /**
     * Searches by name within city, one page of rows results at a time.
     */
    public void requestSearch(String name, String city, int rows, int page, ResultListener<ArrayList<FlowerSearchResult>> listener) {
        send(new ReqFlowerSearch(name, city, rows, page), new FlowerSearchHandler(this, listener));
    }

    /**
     * True, since data is parsed into a list of results.
     */
    @Override
    public boolean hasListData() {
        return true;
    }

    @Override
    public Class<FlowerSearchResponse> getResponseClass() {
        return FlowerSearchResponse.class;
    }

    public static class FlowerSearchResponse extends BaseResponse {

        /**
         * Search hits arrive under the reply's data key as FlowerSearchResult items.
         */
        @SerializedName("data")
        public ArrayList<FlowerSearchResult> results;
    }

    /**
     * The field names are the request keys: name, city, rows and page.
     */
    public static class ReqFlowerSearch extends RequestParam {

        public String name;
        public String city;
        public int rows;
        public int page;

        public ReqFlowerSearch(String name, String city, int rows, int page) {
            this.name = name;
            this.city = city;
            this.rows = rows;
            this.page = page;
        }
    }
}
