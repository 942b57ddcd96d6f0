/*
 * Stores the guest login's token in the static UploadRequest.UP_TOKEN, which every later upload
 * shares. A failure is only logged and leaves the earlier token in place.
 */
package com.nd.shihua.activity;

import android.util.Log;

import com.nd.toy.api.msg.user.FlowerVisitLogin;

import net.ApiCallback;
import upload.UploadRequest;

/**
 * The guest login's token becomes the upload token.
 */
class TokenCallback implements ApiCallback<FlowerVisitLogin.FlowerVisitLoginResponse> {
    private final MainActivity activity;

    TokenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowerVisitLogin.FlowerVisitLoginResponse result) {
        // Static field, so the latest token replaces any earlier one for all uploads.
        UploadRequest.UP_TOKEN = result.token;
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e("MainActivity", "no token: " + code + " " + msg);
    }
}
