/*
 * Fetches a page of FlowerClassicItem entries for a user id and a name under
 * FlowerApis.SET_TAG_CLASSIC. Unlike the ApiRequest classes around it, it builds on FlowerRequest:
 * the body is a RequestParam, the list flag comes from hasListData, and the response extends
 * BaseResponse. requestSetTagClassic sends the body with a FlowerSetTagClassicHandler whose
 * ResultListener is typed for an ArrayList of FlowerClassicItem.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import flowerapi.FlowerApis;
import flowerapi.FlowerRequest;
import http.BaseResponse;
import http.RequestParam;
import model.FlowerClassicItem;
import session.ResultListener;

/**
 * 精彩设置
 *
 * @filename FlowerSetTagClassic.java
 */
public final class FlowerSetTagClassic extends FlowerRequest {
    public FlowerSetTagClassic() {
        super(FlowerApis.SET_TAG_CLASSIC);
    }

    public void requestSetTagClassic(String user_id, String name, int rows, int page, ResultListener<ArrayList<FlowerClassicItem>> listener) {
        send(new ReqFlowerSetTagClassic(user_id,name,rows,page), new FlowerSetTagClassicHandler(this, listener));
    }

    @Override
    public boolean hasListData() {
        // Returns true because the reply carries an array under data rather than a single object.
        return true;
    }

    @Override
    public Class<FlowerSetTagClassicResponse> getResponseClass() {
        return FlowerSetTagClassicResponse.class;
    }

    public static class ReqFlowerSetTagClassic extends RequestParam {

        public String user_id;
        public String name;
        public int rows;
        public int page;

        public ReqFlowerSetTagClassic(String user_id, String name, int rows, int page) {
            this.user_id = user_id;
            this.name = name;
            this.rows = rows;
            this.page = page;
        }
    }

    public static class FlowerSetTagClassicResponse extends BaseResponse {

        /**
         * Gson fills entries from data; it stays null when that key is missing.
         */
        @SerializedName("data")
        public ArrayList<FlowerClassicItem> entries;
    }
}
