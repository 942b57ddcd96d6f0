/*
 * Reports share outcomes for the main screen: a success does nothing, and a failure shows its
 * message as a toast.
 */
package com.nd.shihua.activity;

import com.nd.shihua.net.ShareManager;

/**
 * Says why a share could not start.
 */
class ShareResultCallback implements ShareManager.ShareCallback {
    private final MainActivity activity;

    ShareResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A share that started needs no message.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(String msg) {
        MainActivity.showToast(msg);
    }
}
