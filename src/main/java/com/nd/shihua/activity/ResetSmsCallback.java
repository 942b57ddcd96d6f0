package com.nd.shihua.activity;

import net.ApiCallback;

/** SMS code request for a password reset: says the code was sent, or shows the server's message. */
class ResetSmsCallback implements ApiCallback<String> {
    private final ResetPwdActivity activity;

    ResetSmsCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg) {
        activity.showToast("验证码已发送");
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
