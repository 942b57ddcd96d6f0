/*
 * Sends a set-tag request with an identify id and a name under ApiAction.SET_TAG. requestSetTag
 * builds the body and passes it to send with a FlowerSetTagHandler, which reports a String to the
 * listener. The response is not a list, and FlowerSetTagResponse adds no fields.
 */
package com.nd.toy.api.msg.user;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import net.ApiCallback;

/**
 * 设置标签
 *
 * @filename FlowerSetTag.java
 */
public final class FlowerSetTag extends ApiRequest {
    public FlowerSetTag() {
        super(ApiAction.SET_TAG);
    }

    public void requestSetTag(String id, String name, ApiCallback<String> listener) {
        // A new FlowerSetTagHandler is built for each call and tied to this request instance.
        send(new ReqFlowerSetTag(id, name), new FlowerSetTagHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return false;
    }

    @Override
    public Class<FlowerSetTagResponse> getResponseClass() {
        return FlowerSetTagResponse.class;
    }

    public static class ReqFlowerSetTag extends ApiRequestBody {
        public String identify_id;
        public String name;

        public ReqFlowerSetTag(String identify_id, String name) {
            this.identify_id = identify_id;
            this.name = name;
        }
    }


    public static class FlowerSetTagResponse extends ApiResponse {
    }
}
