package com.nd.shihua.activity;

import api.ApiClient;
import net.ApiCallback;

/** Whether the phone number is taken: tells the user when it is already registered. */
class PhoneCheckCallback implements ApiCallback<ApiClient.CheckResult> {
    private final RegisterActivity activity;

    PhoneCheckCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiClient.CheckResult result) {
        if (result.exists) {
            activity.showToast("该手机号已注册！");
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
