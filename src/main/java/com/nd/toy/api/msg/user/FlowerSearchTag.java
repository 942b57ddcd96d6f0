/*
 * Looks up tags that match a keyword under ApiAction.SEARCH_TAG. requestSearchTag wraps kw in a
 * ReqFlowerSearchTag and sends it with a FlowerSearchTagHandler. The response is flagged as a
 * list, and its "data" array is bound to tags and delivered as an ArrayList of FlowerTagItem.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import model.FlowerTagItem;
import net.ApiCallback;

/**
 * 搜索标签
 *
 * @filename FlowerSearchTag.java
 */
public final class FlowerSearchTag extends ApiRequest {

    public FlowerSearchTag() {
        super(ApiAction.SEARCH_TAG);
    }

    public void requestSearchTag(String kw, ApiCallback<ArrayList<FlowerTagItem>> listener) {
        send(new ReqFlowerSearchTag(kw), new FlowerSearchTagHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return true;
    }

    @Override
    public Class<FlowerSearchTagResponse> getResponseClass() {
        return FlowerSearchTagResponse.class;
    }

    public static class ReqFlowerSearchTag extends ApiRequestBody {
        /**
         * The keyword is sent as given, with no trimming or null check here.
         */
        public String kw;

        public ReqFlowerSearchTag(String kw) {
            this.kw = kw;
        }
    }


    public static class FlowerSearchTagResponse extends ApiResponse {
        @SerializedName("data")
        public ArrayList<FlowerTagItem> tags;
    }
}
