/*
 * Runs a paged search by name and city under ApiAction.SEARCH. requestSearch copies its four
 * arguments into a ReqFlowerSearch and sends it with a FlowerSearchHandler. isListResponse returns
 * true, and FlowerSearchResponse binds the "data" array to results, which the listener receives as
 * an ArrayList of FlowerSearchResult.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import model.FlowerSearchResult;
import net.ApiCallback;

/**
 * 搜索
 *
 * @filename FlowerSearch.java
 */
public final class FlowerSearch extends ApiRequest {
    public FlowerSearch() {
        super(ApiAction.SEARCH);
    }

    public void requestSearch(String name, String city, int rows, int page, ApiCallback<ArrayList<FlowerSearchResult>> listener) {
        // The argument order is name, city, rows, page, matching the constructor. Swapping rows
        // and page still compiles, since both are int.
        send(new ReqFlowerSearch(name, city, rows, page), new FlowerSearchHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return true;
    }

    @Override
    public Class<FlowerSearchResponse> getResponseClass() {
        return FlowerSearchResponse.class;
    }

    public static class FlowerSearchResponse extends ApiResponse {

        /**
         * Gson binds results from the data key and leaves it null when the key is absent.
         */
        @SerializedName("data")
        public ArrayList<FlowerSearchResult> results;
    }

    public static class ReqFlowerSearch extends ApiRequestBody {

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
