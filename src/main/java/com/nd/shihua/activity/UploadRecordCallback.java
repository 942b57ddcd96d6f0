package com.nd.shihua.activity;

import net.ApiCallback;

/**
 * The published record's page is shared.
 */
class UploadRecordCallback implements ApiCallback<String> {
    private final MainActivity activity;

    UploadRecordCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String identifyId) {
        activity.shareResult(identifyId);
    }

    @Override
    public void onFailure(int code, String msg) {
        MainActivity.showToast(msg);
    }
}
