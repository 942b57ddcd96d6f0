/*
 * Sends a new-tag request with an identify id and a tag name under ApiAction.NEW_TAG.
 * requestNewTag builds the body and passes it, with a FlowerNewTagHandler, to the inherited send.
 * isListResponse returns false and the response class declares no fields, so the reply is read as
 * a single plain ApiResponse.
 */
package com.nd.toy.api.msg.user;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import net.ApiCallback;

/**
 * 识别标签
 *
 * @filename FlowerNewTag.java
 */
public final class FlowerNewTag extends ApiRequest {
    public FlowerNewTag() {
        super(ApiAction.NEW_TAG);
    }

    public void requestNewTag(String identifyId, String tagName, ApiCallback<String> listener) {
        // The handler gets this request object as well as the listener, and the listener is typed
        // to receive a String result.
        send(new ReqFlowerNewTag(identifyId, tagName), new FlowerNewTagHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return false;
    }

    @Override
    public Class<FlowerNewTagResponse> getResponseClass() {
        return FlowerNewTagResponse.class;
    }

    public static class ReqFlowerNewTag extends ApiRequestBody {

        public String identify_id;
        public String name;

        public ReqFlowerNewTag(String id, String name) {
            this.identify_id = id;
            this.name = name;
        }
    }


    public static class FlowerNewTagResponse extends ApiResponse {
    }
}
