/*
 * Runs on the main looper, so a user detail fetched on a network thread can be posted here and
 * update the profile views on the UI thread.
 */
package com.nd.shihua.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cy.imagelib.ImageLoaderUtils;
import com.nd.shihua.application.AppContext;
import com.nd.toy.api.msg.user.UserDetail;

import util.StringUtils;

/**
 * Shows a user's detail on the profile (name, avatar, photo and identification counts); the
 * logged-in user's fresh detail is also kept as the login state's.
 */
class MeNewHandler extends Handler {
    static final int MSG_USER = 1;
    private final MeNewActivity activity;

    MeNewHandler(MeNewActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message code other than MSG_USER is ignored.
        if (msg.what != MSG_USER)
            return;
        UserDetail.UserDetailResponse detail = (UserDetail.UserDetailResponse) msg.obj;
        // The numeric userId is compared as a string with the stored id. Only the logged-in user's
        // own detail replaces the login state, so viewing another user's profile leaves it
        // unchanged.
        if (String.valueOf(detail.userId).equals(AppContext.getInstance().getUserId()))
            AppContext.getInstance().setUserDetail(detail);
        String nickName = detail.nickName;
        // An encoded nickname is decoded first. An empty result keeps whatever name is already
        // shown.
        if (StringUtils.isEncoded(nickName))
            nickName = StringUtils.decode(nickName);
        if (!TextUtils.isEmpty(nickName))
            activity.nameText.setText(nickName);
        ImageLoaderUtils.getInstance().loadImage(detail.iconUrl, activity.headImage);
        // Concatenating with "" turns the counts into text for setText.
        activity.selectMeText.setText(detail.findNum + "");
        activity.selectCheckText.setText(detail.identNum + "");
    }
}
