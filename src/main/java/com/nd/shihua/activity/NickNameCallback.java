/*
 * Reads the server's check of a nickname during registration: a free nickname passes silently,
 * while a taken one or a failed request shows a toast.
 */
package com.nd.shihua.activity;

import api.ApiClient;
import net.ApiCallback;

/** Whether the nickname is taken: tells the user when it is. */
class NickNameCallback implements ApiCallback<ApiClient.CheckResult> {
    private final RegisterActivity activity;

    NickNameCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiClient.CheckResult result) {
        if (result.exists) {
            activity.showToast("该昵称已被使用！");
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
