package com.nd.shihua.activity;

import com.cy.widgetlibrary.base.BaseFragmentActivity;

import net.ApiCallback;

/** SMS code request: says the code was sent, or shows the server's message. */
class SmsSendCallback implements ApiCallback<String> {
    private final BaseFragmentActivity activity;

    SmsSendCallback(BaseFragmentActivity activity) {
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
