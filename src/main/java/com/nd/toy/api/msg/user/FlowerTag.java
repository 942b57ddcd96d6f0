/*
 * Sends a tag request with an identify id and a name under ApiAction.TAG. requestTag builds a
 * ReqFlowerTag and sends it with a FlowerTagHandler that reports a String. The reply is not a
 * list, and FlowerTagResponse declares no fields of its own.
 */
package com.nd.toy.api.msg.user;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import net.ApiCallback;

/**
 * 标签
 *
 * @filename FlowerTag.java
 */
public final class FlowerTag extends ApiRequest {
    public FlowerTag() {
        super(ApiAction.TAG);
    }

    public void requestTag(String identifyId, String name, ApiCallback<String> listener) {
        // identifyId goes to identify_id and name goes to name. Both are Strings, so swapping them
        // still compiles.
        send(new ReqFlowerTag(identifyId, name), new FlowerTagHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return false;
    }

    @Override
    public Class<FlowerTagResponse> getResponseClass() {
        return FlowerTagResponse.class;
    }

    public static class ReqFlowerTag extends ApiRequestBody {
        public String identify_id;
        public String name;

        public ReqFlowerTag(String identify_id, String name) {
            this.identify_id = identify_id;
            this.name = name;
        }
    }

    public static class FlowerTagResponse extends ApiResponse {
    }
}
