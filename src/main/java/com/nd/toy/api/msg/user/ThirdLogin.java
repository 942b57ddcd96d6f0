/*
 * Logs in through an external account and token under FlowerApis.THIRD_LOGIN, sending to
 * UserSession.accountHost. requestLogin sends a ReqLogin with a ThirdLoginHandler that reports an
 * Account.LoginInfo to a ResultListener. ThirdLoginResponse.onResponse records the login in the
 * LoginManager singleton, setting the logged-in flag first and then the token and user id.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import flowerapi.FlowerApis;
import flowerapi.FlowerRequest;
import http.BaseResponse;
import http.RequestParam;
import login.LoginManager;
import session.Account;
import session.ResultListener;
import session.UserSession;

public class ThirdLogin extends FlowerRequest
{

    public ThirdLogin()
    {
        super(FlowerApis.THIRD_LOGIN);
    }

    @Override
    protected String getHost()
    {
        return UserSession.accountHost;
    }

    public void requestLogin(String account, String token, String info, ResultListener<Account.LoginInfo> listener) {
        send(new ReqLogin(account, token, info), new ThirdLoginHandler(this, listener));
    }

    @Override
    public Class<ThirdLoginResponse> getResponseClass()
    {
        return ThirdLoginResponse.class;
    }

    public static class ReqLogin extends RequestParam {
        @SerializedName("channel")
        public String channel = "wx";
        @SerializedName("account")
        public String account;
        @SerializedName("token")
        public String token;
        @SerializedName("info")
        public String info;

        public ReqLogin(String account, String token, String info) {
            this.account = account;
            this.token = token;
            this.info = info;
        }
    }

    public static class ThirdLoginResponse extends BaseResponse {
        @SerializedName("token")
        public String token;
        @SerializedName("user_id")
        public String userId;
        /**
         * url is bound from the reply, but onResponse does not store it; it can only be read from
         * the response object.
         */
        @SerializedName("url")
        public String url;

        @Override
        public void onResponse(String msg) {
            // Nothing checks token or userId, so null values are stored as they are.
            LoginManager.getInstance().setLoggedIn(true);
            LoginManager.getInstance().setToken(token);
            LoginManager.getInstance().setUserId(userId);
        }
    }
}
