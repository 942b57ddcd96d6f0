package com.nd.shihua.activity;

import com.nd.shihua.service.LogoLoadCallback;

/**
 * The fetched logo: its picture is kept as a local file and the reply under "KEY_LOGO", then
 * SUCCESS_LOAD_LOGO lets the screen draw it.
 */
class LogoCallback extends LogoLoadCallback {

    LogoCallback(MainActivity activity) {
        super(activity);
    }
}
