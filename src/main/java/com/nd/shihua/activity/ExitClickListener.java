package com.nd.shihua.activity;

/**
 * "退出" logs the user out: tells the screens, clears the login state and closes the profile.
 */
class ExitClickListener extends LogoutConfirmListener {

    ExitClickListener(MeActivity activity) {
        super(activity);
    }
}
