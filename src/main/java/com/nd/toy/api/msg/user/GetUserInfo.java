/*
 * Fetches user info by id and name under UserApis.GET_USER_INFO, sending to the host returned by
 * UserSession.getUserHost(). requestUserInfo passes the body straight to send with the caller's
 * ResponseListener, with no handler in between. The reply is parsed as UserInfoResponse.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import http.BaseRequest;
import http.RequestParam;
import http.ResponseListener;
import session.UserSession;
import userapi.UserApis;
import userinfo.UserInfoResponse;

public class GetUserInfo extends BaseRequest {

    public GetUserInfo(){
        super(UserApis.GET_USER_INFO);
    }

    public void requestUserInfo(String userId, String userName, ResponseListener listener) {
        send(new ReqGetUser(userId, userName),listener);
    }

    /**
     * ReqGetUser is an inner, non-static class, so each instance is created from, and holds a
     * reference to, a GetUserInfo.
     */
    public class ReqGetUser extends RequestParam {

        @SerializedName("user_id")
        public String userId;
        @SerializedName("user_name")
        public String userName;

        public ReqGetUser(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }
    }

    @Override
    protected String getHost()
    {
        return UserSession.getUserHost();
    }

    @Override
    public Class<UserInfoResponse> getResponseClass()
    {
        return UserInfoResponse.class;
    }
}
