package com.nd.shihua.activity;

import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.application.AppContext;

import api.ApiClient;
import api.UserSession;
import net.ApiCallback;

/**
 * Registration reply (the new user's id): logs in with the plain password, keeps the account, sends
 * the avatar and nickname through updateProfile, fetches the user's detail and closes the screen.
 */
class RegisterCallback implements ApiCallback<Long> {
    private final RegisterActivity activity;
    private final String phone;
    private final String pwd;

    RegisterCallback(RegisterActivity activity, String phone, String pwd) {
        this.activity = activity;
        this.phone = phone;
        this.pwd = pwd;
    }

    @Override
    public void onSuccess(Long userId) {
        ApiClient.FlowerApi.login(UserSession.getDeviceId(), phone, pwd, new ApiCallback<ApiClient.LoginResult>() {
            @Override
            public void onSuccess(ApiClient.LoginResult result) {
                AppContext.getInstance().setAccount(phone);
                activity.updateProfile();
                AppContext.getInstance().startSync();
                LoadingDialog2.dismiss(activity);
                activity.showToast("注册成功");
                activity.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialog2.dismiss(activity);
                activity.showToast(msg);
            }
        });
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog2.dismiss(activity);
        activity.showToast(msg);
    }
}
