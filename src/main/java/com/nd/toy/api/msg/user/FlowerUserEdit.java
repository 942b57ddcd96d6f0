/*
 * Updates the user's icon and nickname under ApiAction.USER_EDIT. requestUserEdit sends both
 * values in a ReqFlowerUserEdit with a FlowerUserEditHandler. The listener receives the
 * FlowerUserEditResponse object rather than a list, since isListResponse returns false.
 */
package com.nd.toy.api.msg.user;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import net.ApiCallback;

/**
 * 用户信息编辑
 *
 * @filename FlowerUserEdit.java
 */
public final class FlowerUserEdit extends ApiRequest {
    public FlowerUserEdit() {
        super(ApiAction.USER_EDIT);
    }

    public void requestUserEdit(String icon, String nickname, ApiCallback<FlowerUserEditResponse> listener) {
        // Both values are sent as given; nothing here checks for null or empty strings.
        send(new ReqFlowerUserEdit(icon, nickname), new FlowerUserEditHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return false;
    }

    @Override
    public Class<FlowerUserEditResponse> getResponseClass() {
        return FlowerUserEditResponse.class;
    }

    public static class ReqFlowerUserEdit extends ApiRequestBody {
        public String icon;
        public String nickname;

        public ReqFlowerUserEdit(String icon, String nickname) {
            this.icon = icon;
            this.nickname = nickname;
        }
    }

    /**
     * Has no fields of its own, so only ApiResponse data is available on success.
     */
    public static class FlowerUserEditResponse extends ApiResponse {

    }
}
