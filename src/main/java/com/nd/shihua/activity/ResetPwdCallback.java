package com.nd.shihua.activity;

import com.nd.shihua.activity.view.LoadingDialog2;

import net.ApiCallback;

/** Password reset: on success says so and closes the screen; a failure shows the server's message. */
class ResetPwdCallback implements ApiCallback<String> {
    private final ResetPwdActivity activity;

    ResetPwdCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg) {
        LoadingDialog2.dismiss(activity);
        activity.showToast("密码重置成功");
        activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog2.dismiss(activity);
        activity.showToast(msg);
    }
}
