package com.nd.shihua.activity;

import android.view.View;

import com.nd.shihua.application.AppContext;
import com.nd.shihua.application.FlowerEvent;

import de.greenrobot.event.EventBus;

/**
 * "退出" logs the user out: tells the screens, clears the login state and closes the profile.
 */
class ExitClickListener implements View.OnClickListener {
    private final MeActivity activity;

    ExitClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_LOGIN_OUT));
        AppContext.getInstance().setLoggedIn(false);
        AppContext.getInstance().setToken(null);
        activity.finish();
    }
}
