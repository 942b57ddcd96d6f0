/*
 * Registers an account with phone, code, password and info under ApiAction.PHONE_REGISTER, sending
 * to UserSession.accountHost instead of the default host. requestRegister builds a
 * ReqPhoneRegister and sends it with a PhoneRegisterHandler whose listener expects a Long.
 * PhoneRegisterResponse.onResponse writes its token and userId into the shared AppContext and
 * marks the user as logged in and registered, so handling the reply changes the app's session
 * state.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import com.nd.shihua.application.AppContext;
import net.ApiCallback;
import api.UserSession;

/**
 * 手机号注册
 *
 * @filename PhoneRegister.java
 */
public final class PhoneRegister extends ApiRequest {
    public PhoneRegister() {
        super(ApiAction.PHONE_REGISTER);
    }

    @Override
    protected String getHost() {
        return UserSession.accountHost;
    }

    public void requestRegister(String phone, String code, String pwd, String info, ApiCallback<Long> listener) {
        // The argument order is phone, code, pwd, info, and the body constructor takes the same
        // order, even though its fields declare password before code.
        send(new ReqPhoneRegister(phone, code, pwd, info), new PhoneRegisterHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return false;
    }

    @Override
    public Class<PhoneRegisterResponse> getResponseClass() {
        return PhoneRegisterResponse.class;
    }

    public static class ReqPhoneRegister extends ApiRequestBody {

        @SerializedName("phone")
        public String phone;
        /**
         * pwd is sent under the key password.
         */
        @SerializedName("password")
        public String pwd;
        @SerializedName("code")
        public String code;
        @SerializedName("info")
        public String info;

        public ReqPhoneRegister(String phone, String code, String pwd, String info) {
            this.phone = phone;
            this.pwd = pwd;
            this.code = code;
            this.info = info;
        }
    }

    public static class PhoneRegisterResponse extends ApiResponse {

        @SerializedName("token")
        public String token;

        @SerializedName("user_id")
        public String userId;

        @Override
        public void onResponse(String msg) {
            AppContext.getInstance().setToken(token);
            AppContext.getInstance().setUserId(userId);
            AppContext.getInstance().setLoggedIn(true);
            AppContext.getInstance().setRegistered(true);
        }
    }
}
