/*
 * Logs in as a visitor using only device data, under ApiAction.VISIT_LOGIN. requestVisitLogin
 * takes no user input: it reads the OS release and the model from android.os.Build and a device id
 * from AppUtils. It sends them in a ReqFlowerVisitLogin with a FlowerVisitLoginHandler, and the
 * reply's token and user_id keys are bound to FlowerVisitLoginResponse.
 */
package com.nd.toy.api.msg.user;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.nd.base.AppUtils;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import net.ApiCallback;

/**
 * 游客登录
 *
 * @filename FlowerVisitLogin.java
 */
public final class FlowerVisitLogin extends ApiRequest {

    public FlowerVisitLogin() {
        super(ApiAction.VISIT_LOGIN);
    }
    public void requestVisitLogin(ApiCallback<FlowerVisitLoginResponse> listener) {
        // system_name receives Build.MODEL and mac_id receives AppUtils.getDeviceId(). The
        // arguments must keep the constructor's order of version, name, id, because all three are
        // Strings.
        send(new ReqFlowerVisitLogin("" + Build.VERSION.RELEASE,Build.MODEL, AppUtils.getDeviceId()), new FlowerVisitLoginHandler(this, listener));
    }

    @Override
    public boolean isListResponse() {
        return false;
    }

    @Override
    public Class<FlowerVisitLoginResponse> getResponseClass() {
        return FlowerVisitLoginResponse.class;
    }

    public static class ReqFlowerVisitLogin extends ApiRequestBody {

        @SerializedName("system_version")
        public String system_version;
        @SerializedName("system_name")
        public String system_name;
        @SerializedName("mac_id")
        public String mac_id;

        public ReqFlowerVisitLogin(String system_version, String system_name, String mac_id) {
            this.system_version = system_version;
            this.system_name = system_name;
            this.mac_id = mac_id;
        }

    }

    public static class FlowerVisitLoginResponse extends ApiResponse {
        /**
         * This response stores nothing itself; unlike PhoneRegisterResponse, it does not override
         * onResponse.
         */
        @SerializedName("token")
        public String token;
        @SerializedName("user_id")
        public String userId;
    }

}
