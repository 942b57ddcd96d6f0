package com.nd.shihua.activity;

/** SMS code request for a password reset: says the code was sent, or shows the server's message. */
class ResetSmsCallback extends SmsSendCallback {

    ResetSmsCallback(ResetPwdActivity activity) {
        super(activity);
    }
}
