/*
 * Runs when the profile edit sent after registering succeeds, then chains a second request for the
 * session user's detail. Only that second reply stores the detail in AppContext and posts the
 * event, so listeners find the new detail already in place.
 */
package com.nd.shihua.activity;

import com.nd.shihua.application.AppContext;
import com.nd.shihua.application.FlowerEvent;
import com.nd.toy.api.msg.user.FlowerUserEdit;
import com.nd.toy.api.msg.user.UserDetail;

import api.ApiClient;
import api.UserSession;
import de.greenrobot.event.EventBus;
import net.ApiCallback;

/**
 * Avatar and nickname sent after registering: fetches the user's detail again, keeps it and tells
 * the screens that the user info changed.
 */
class ProfileCallback implements ApiCallback<FlowerUserEdit.FlowerUserEditResponse> {
    private final RegisterActivity activity;

    ProfileCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowerUserEdit.FlowerUserEditResponse result) {
        // The user id is read from UserSession when the reply arrives, so the session must already
        // hold the logged-in user.
        ApiClient.FlowerApi.getUserDetail(UserSession.getUserId(), new ApiCallback<UserDetail.UserDetailResponse>() {
            @Override
            public void onSuccess(UserDetail.UserDetailResponse detail) {
                AppContext.getInstance().setUserDetail(detail);
                EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_EDIT_USERINFO));
            }

            // If the detail cannot be fetched, nothing is stored, no event is posted and the user
            // is not told.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void onFailure(int code, String msg) {
        // Only a failed edit is shown to the user.
        activity.showToast(msg);
    }
}
