package com.nd.shihua.activity;

import api.ApiClient;
import net.ApiCallback;

/** Whether the typed phone number is registered: tells the user when it is not. */
class CheckPhoneCallback implements ApiCallback<ApiClient.CheckResult> {
    private final LoginActivity activity;

    CheckPhoneCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiClient.CheckResult result) {
        if (!result.exists) {
            activity.showToast("该手机号未注册！");
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
