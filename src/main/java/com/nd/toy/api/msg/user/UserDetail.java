/*
 * Loads one user's profile under ApiAction.USER_DETAIL. requestDetail sends the user id as a
 * String in a ReqUserDetail with a UserDetailHandler. The listener receives the UserDetailResponse
 * object, whose fields Gson binds from keys such as user_id, icon and nick_name.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import net.ApiCallback;

/**
 * 用户详情
 *
 * @filename UserDetail.java
 */
public final class UserDetail extends ApiRequest {
    public UserDetail() {
        super(ApiAction.USER_DETAIL);
    }

    public void requestDetail(String userId, ApiCallback<UserDetailResponse> listener) {
        send(new ReqUserDetail(userId), new UserDetailHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return false;
    }

    @Override
    public Class<UserDetailResponse> getResponseClass() {
        return UserDetailResponse.class;
    }

    public static class ReqUserDetail extends ApiRequestBody {

        public String user_id;

        public ReqUserDetail(String user_id) {
            this.user_id = user_id;
        }
    }

    public static class UserDetailResponse extends ApiResponse {

        /**
         * The reply's user_id is read as a long, while the request sends the id as a String.
         */
        @SerializedName("user_id")
        public long userId;
        @SerializedName("icon")
        public String iconUrl;
        @SerializedName("level")
        public String level;
        @SerializedName("phone")
        public String phone;
        @SerializedName("nick_name")
        public String nickName;
        /**
         * The three counts are ints, and each stays 0 when its key is missing from the reply.
         */
        @SerializedName("ident_num")
        public int identNum;
        @SerializedName("find_num")
        public int findNum;
        @SerializedName("like_num")
        public int likeNum;

    }
}
