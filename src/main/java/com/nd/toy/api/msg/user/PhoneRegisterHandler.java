package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands PhoneRegister's parsed reply on to the caller's callback, as the new user's id.
 */
class PhoneRegisterHandler implements ApiCallback<PhoneRegister.PhoneRegisterResponse> {
    private final ApiCallback<Long> callback;

    PhoneRegisterHandler(PhoneRegister request, ApiCallback<Long> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(PhoneRegister.PhoneRegisterResponse result) {
        callback.onSuccess(Long.valueOf(result.userId));
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
