package com.nd.shihua.activity;

import com.nd.toy.api.msg.user.UserDetail;

import net.ApiCallback;

/**
 * The profile's user as the server has it, handed to the screen's handler to show.
 */
class MeNewUserInfoCallback implements ApiCallback<UserDetail.UserDetailResponse> {
    private final MeNewActivity activity;

    MeNewUserInfoCallback(MeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserDetail.UserDetailResponse detail) {
        activity.handler.obtainMessage(MeNewHandler.MSG_USER, detail).sendToTarget();
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
