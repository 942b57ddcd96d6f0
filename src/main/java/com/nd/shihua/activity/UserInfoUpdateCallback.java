package com.nd.shihua.activity;

import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.application.AppContext;
import com.nd.shihua.application.FlowerEvent;
import com.nd.toy.api.msg.user.FlowerUserEdit;
import com.nd.toy.api.msg.user.UserDetail;

import de.greenrobot.event.EventBus;
import net.ApiCallback;

/**
 * User info saved: writes the avatar and nickname into the kept user detail, tells the screens and
 * closes this one. A failure shows the server's message.
 */
class UserInfoUpdateCallback implements ApiCallback<FlowerUserEdit.FlowerUserEditResponse> {
    private final EditUserInfoActivity activity;

    UserInfoUpdateCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowerUserEdit.FlowerUserEditResponse result) {
        UserDetail.UserDetailResponse detail = AppContext.getInstance().getUserDetail();
        detail.iconUrl = activity.avatarUrl;
        detail.nickName = activity.nickNameEdit.getText().toString();
        LoadingDialog2.dismiss(activity);
        activity.showToast("保存成功");
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_EDIT_USERINFO));
        activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog2.dismiss(activity);
        activity.showToast(msg);
    }
}
