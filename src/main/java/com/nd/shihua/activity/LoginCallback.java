package com.nd.shihua.activity;

import android.widget.EditText;

import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.application.AppContext;
import com.nd.toy.api.msg.user.UserDetail;

import api.ApiClient;
import net.ApiCallback;

/**
 * Login reply: LoginResult has already stored token, user id and logged-in state; keeps the account
 * for the next login, fetches the user's detail, then closes the screen. A failure shows the
 * server's message.
 */
class LoginCallback implements ApiCallback<ApiClient.LoginResult> {
    private final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiClient.LoginResult result) {
        EditText phoneEdit = activity.findView(R.id.etPhone);
        AppContext.getInstance().setAccount(phoneEdit.getText().toString());
        ApiClient.FlowerApi.getUserDetail(result.user_id, new ApiCallback<UserDetail.UserDetailResponse>() {
            @Override
            public void onSuccess(UserDetail.UserDetailResponse detail) {
                AppContext.getInstance().setUserDetail(detail);
                done();
            }

            @Override
            public void onFailure(int code, String msg) {
                done();
            }
        });
    }

    private void done() {
        LoadingDialog2.dismiss(activity);
        activity.showToast("登录成功");
        activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog2.dismiss(activity);
        activity.showToast(msg);
    }
}
