package com.nd.shihua.activity;

import api.ApiClient;
import net.ApiCallback;

/** Whether the typed account exists: tells the user when it does not. */
class CheckAccountCallback implements ApiCallback<ApiClient.CheckResult> {
    private final LoginActivity activity;

    CheckAccountCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiClient.CheckResult result) {
        if (!result.exists) {
            activity.showToast("该账号不存在！");
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
