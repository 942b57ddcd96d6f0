package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import flowerapi.FlowerApis;
import flowerapi.FlowerRequest;
import http.BaseResponse;
import http.RequestParam;
import model.FlowerTagItem;
import session.ResultListener;

/**
 * 搜索标签
 *
 * @filename FlowerSearchTag.java
 */
public final class FlowerSearchTag extends FlowerRequest {

    public FlowerSearchTag() {
        super(FlowerApis.SEARCH_TAG);
    }

    /**
     * Looks up tags that match the keyword kw. Matches reach the listener as a FlowerTagItem list.
     */
    public void requestSearchTag(String kw, ResultListener<ArrayList<FlowerTagItem>> listener) {
        send(new ReqFlowerSearchTag(kw), new FlowerSearchTagHandler(this, listener));
    }

    /**
     * True, because the reply's data key is parsed into a list.
     */
    @Override
    public boolean hasListData() {
        return true;
    }

    @Override
    public Class<FlowerSearchTagResponse> getResponseClass() {
        return FlowerSearchTagResponse.class;
    }

    /**
     * The only key is kw, taken from the field name.
     */
    public static class ReqFlowerSearchTag extends RequestParam {
        public String kw;

        public ReqFlowerSearchTag(String kw) {
            this.kw = kw;
        }
    }


    public static class FlowerSearchTagResponse extends BaseResponse {
        /**
         * Tags are read from the reply's data key.
         */
        @SerializedName("data")
        public ArrayList<FlowerTagItem> tags;
    }
}
