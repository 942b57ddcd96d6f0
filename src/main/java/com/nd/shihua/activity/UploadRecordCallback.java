package com.nd.shihua.activity;

import model.MatchResult;
import net.ApiCallback;

/**
 * The published record is kept on its result, and its page is shared.
 */
class UploadRecordCallback implements ApiCallback<String> {
    private final MainActivity activity;
    private final MatchResult result;

    UploadRecordCallback(MainActivity activity) {
        this.activity = activity;
        this.result = activity.currentResult;
    }

    @Override
    public void onSuccess(String identifyId) {
        result.recordId = identifyId;
        activity.shareResult(identifyId);
    }

    @Override
    public void onFailure(int code, String msg) {
        MainActivity.showToast(msg);
    }
}
