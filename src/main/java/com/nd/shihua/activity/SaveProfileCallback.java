/*
 * Handles the reply to a nickname edit from the register screen. Success only starts the app
 * context's sync and shows no message; failure shows the server's message.
 */
package com.nd.shihua.activity;

import com.nd.shihua.application.AppContext;
import com.nd.toy.api.msg.user.FlowerUserEdit;

import net.ApiCallback;

/** Nickname saved for the session's user: refreshes the kept user detail. */
class SaveProfileCallback implements ApiCallback<FlowerUserEdit.FlowerUserEditResponse> {
    private final RegisterActivity activity;

    SaveProfileCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowerUserEdit.FlowerUserEditResponse result) {
        // The edit reply itself is not read; the kept detail comes from the sync.
        AppContext.getInstance().startSync();
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
