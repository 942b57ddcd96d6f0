/*
 * Changes the password from an old value to a new one under UserApis.UPDATE_PASSWD, sending to
 * UserSession.accountHost. requestUpdatePassword sends a ReqUpdatPwd with an UpdatePasswdHandler
 * that reports to a PasswordUpdateCallback, whose two abstract methods separate success from
 * failure. UpdatePasswdResponse.onResponse does nothing, so a successful reply changes no session
 * state here.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import http.BaseRequest;
import http.BaseResponse;
import http.RequestError;
import http.RequestParam;
import session.UserSession;
import userapi.UserApis;

public class UpdatePasswd extends BaseRequest {

    private static String lastPassword;
	/**
	 * 修改密码结果返回
	 */
	public static abstract class PasswordUpdateCallback{
		/**
		 * 修改成功
		 * @param response
		 */
		public abstract void onSuccess(UpdatePasswdResponse response);
		
		/**
		 * 修改失败
		 * @param error
		 */
		public abstract void onFailure(RequestError error);
	}

    public UpdatePasswd(){
        super(UserApis.UPDATE_PASSWD);
    }

    @Override
    protected String getHost()
    {
        return UserSession.accountHost;
    }


	/**
	 * 修改密码请求
	 * @param oldPassword
	 * @param newPassword
     * @param listener
     */
    public void requestUpdatePassword(String oldPassword, String newPassword, final PasswordUpdateCallback listener) {
        // The caller supplies an implementation of both onSuccess and onFailure, rather than the
        // ResultListener used by the FlowerRequest classes.
        send(new ReqUpdatPwd(oldPassword, newPassword), new UpdatePasswdHandler(this, listener));
    }

    @Override
    public Class<UpdatePasswdResponse> getResponseClass()
    {
        return UpdatePasswdResponse.class;
    }

    public static class ReqUpdatPwd extends RequestParam {
        /**
         * The old and new passwords are sent under the keys oldpasswd and newpasswd.
         */
        @SerializedName("oldpasswd")
        public String oldPwd;
        @SerializedName("newpasswd")
        public String newPwd;

        public ReqUpdatPwd(String oldPwd, String newPwd) {
            this.oldPwd = oldPwd;
            this.newPwd = newPwd;
            lastPassword = newPwd;
        }
    }

    public static class UpdatePasswdResponse extends BaseResponse {

        /**
         * The empty body means handling the reply has no side effects, unlike the login and
         * register responses in this package.
         */
        @Override
        public void onResponse(String msg) {
        }
    }

}
