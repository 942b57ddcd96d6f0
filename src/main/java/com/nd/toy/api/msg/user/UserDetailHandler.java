/*
 * Forwards the user-detail outcome unchanged. A success delivers the same parsed response object,
 * and a failure keeps the server's code and message as given. The request passed to the
 * constructor is neither stored nor read.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;

/**
 * Hands UserDetail's parsed reply on to the caller's callback.
 */
class UserDetailHandler implements ApiCallback<UserDetail.UserDetailResponse> {
    private final ApiCallback<UserDetail.UserDetailResponse> callback;

    UserDetailHandler(UserDetail request, ApiCallback<UserDetail.UserDetailResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserDetail.UserDetailResponse result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
