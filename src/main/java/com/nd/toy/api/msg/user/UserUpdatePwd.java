/*
 * Changes the login password using a phone number and a code under FlowerApis.USER_UPDATE_PWD,
 * sending to UserSession.accountHost. requestPasswordChange sends a ReqUserUpdatePwd with a
 * UserUpdatePwdHandler that reports a String to a ResultListener. The response extends
 * BaseResponse without adding fields or overriding anything.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import flowerapi.FlowerApis;
import flowerapi.FlowerRequest;
import http.BaseResponse;
import http.RequestParam;
import session.ResultListener;
import session.UserSession;

/**
 * 修改登录密码
 *
 * @filename UserUpdatePwd.java
 */
public class UserUpdatePwd extends FlowerRequest {
    public UserUpdatePwd() {
        super(FlowerApis.USER_UPDATE_PWD);
    }

    @Override
    protected String getHost()
    {
        return UserSession.accountHost;
    }

    public void requestPasswordChange(String phone, String pwd, String code, ResultListener<String> listener) {
        // The arguments come in the order phone, pwd, code, unlike
        // PhoneUpdatePassword.resetPassword, which takes phone, code, password. Mixing them up
        // still compiles, since all are Strings.
        send(new ReqUserUpdatePwd(phone, pwd, code), new UserUpdatePwdHandler(this, listener));
    }

    @Override
    public Class<UserUpdatePwdResponse> getResponseClass() {
        return UserUpdatePwdResponse.class;
    }

    public static class ReqUserUpdatePwd extends RequestParam {

        @SerializedName("phone")
        public String phone;
        /**
         * The constructor's pwd argument is sent under the key newpasswd.
         */
        @SerializedName("newpasswd")
        public String newpasswd;
        @SerializedName("code")
        public String code;

        public ReqUserUpdatePwd(String phone, String pwd, String code) {
            this.phone = phone;
            this.newpasswd = pwd;
            this.code = code;
        }
    }

    public static class UserUpdatePwdResponse extends BaseResponse {


    }
}
