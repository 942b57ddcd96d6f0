package com.nd.shihua.activity;

import net.ApiCallback;

/** SMS code request for registering: says the code was sent, or shows the server's message. */
class SmsSendCallback implements ApiCallback<String> {
    private final RegisterActivity activity;

    SmsSendCallback(RegisterActivity activity) {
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
