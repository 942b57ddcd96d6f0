package com.nd.shihua.activity;

import com.nd.shihua.activity.view.LoadingDialog2;

import java.util.ArrayList;

import net.ApiCallback;

/** New avatar uploaded: takes its address as avatarUrl and saves the user info with it. */
class AvatarUploadCallback implements ApiCallback<ArrayList<String>> {
    private final EditUserInfoActivity activity;

    AvatarUploadCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<String> urls) {
        if (!urls.isEmpty()) {
            activity.avatarUrl = urls.get(0);
        }
        activity.saveUserInfo();
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog2.dismiss(activity);
        activity.showToast(msg);
    }
}
