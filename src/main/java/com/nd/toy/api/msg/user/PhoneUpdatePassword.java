package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import flowerapi.FlowerRequest;
import http.BaseResponse;
import http.RequestParam;
import http.ResultCallback;
import session.UserSession;
import userapi.UserApis;

/**
 * Resets a password by phone and code, using a UserApis endpoint on the user host.
 */
public class PhoneUpdatePassword extends FlowerRequest {

    public PhoneUpdatePassword(){
        super(UserApis.PHONE_UPDATE_PASSWORD);
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        // The reply body carries nothing the caller reads.
        return BaseResponse.EmptyResponse.class;
    }

    @Override
    protected String getHost()
    {
        return UserSession.getUserHost();
    }

    /**
     * Creates a fresh request per call. passwod is sent under newpasswd, with code before the
     * password.
     */
    public static void resetPassword(String phone, String code, String passwod, ResultCallback listener) {
        PhoneUpdatePassword api = new PhoneUpdatePassword();
        api.send(new ReqUpdatePassword(phone, code, passwod), new PhoneUpdatePasswordHandler(listener));
    }

    public static class ReqUpdatePassword extends RequestParam {
        @SerializedName("phone")
        public String phone;
        @SerializedName("code")
        public String code;
        @SerializedName("newpasswd")
        public String password;

        public ReqUpdatePassword(String phone, String code, String passwod) {
            this.phone = phone;
            this.code = code;
            this.password = passwod;
        }
    }
}
