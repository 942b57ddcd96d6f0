package com.nd.shihua.activity;

import android.app.Activity;
import android.view.View;

import com.nd.shihua.application.AppContext;
import com.nd.shihua.application.FlowerEvent;

import de.greenrobot.event.EventBus;

/**
 * Logout confirmed: tells the screens (while the user detail they compare against is still kept),
 * then clears the login state and closes the screen.
 */
class LogoutConfirmListener implements View.OnClickListener {
    private final Activity activity;

    LogoutConfirmListener(Activity activity) {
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
