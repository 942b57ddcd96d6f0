/*
 * Offers a static entry point, resetPassword, that creates a fresh request object on each call. It
 * sends a ReqUpdatePassword with a PhoneUpdatePasswordHandler that reports a String. The reply is
 * parsed as ApiResponse.EmptyResponse, so no fields beyond that class's are read.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import net.ApiCallback;
import api.UserSession;
import request.ApiAction;

/**
 * Resets a password by phone and code, using ApiAction.PHONE_UPDATE_PASSWORD on the user host.
 */
public class PhoneUpdatePassword extends ApiRequest {

    public PhoneUpdatePassword(){
        super(ApiAction.PHONE_UPDATE_PASSWORD);
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass()
    {
        return ApiResponse.EmptyResponse.class;
    }

    @Override
    protected String getHost()
    {
        return UserSession.getUserHost();
    }

    public static void resetPassword(String phone, String code, String passwod, ApiCallback<String> listener) {
        PhoneUpdatePassword api = new PhoneUpdatePassword();
        // Each call builds its own PhoneUpdatePassword, so calls share no request state. The
        // handler receives only the listener, not the request instance.
        api.send(new ReqUpdatePassword(phone, code, passwod), new PhoneUpdatePasswordHandler(listener));
    }

    public static class ReqUpdatePassword extends ApiRequestBody {
        @SerializedName("phone")
        public String phone;
        @SerializedName("code")
        public String code;
        /**
         * The new password is sent under the key newpasswd, the same key that UpdatePasswd and
         * UserUpdatePwd use.
         */
        @SerializedName("newpasswd")
        public String password;

        public ReqUpdatePassword(String phone, String code, String passwod) {
            this.phone = phone;
            this.code = code;
            this.password = passwod;
        }
    }
}
