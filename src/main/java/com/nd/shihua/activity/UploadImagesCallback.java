package com.nd.shihua.activity;

import com.nd.shihua.activity.view.LoadingDialog2;

import java.util.ArrayList;

import net.ApiCallback;

/**
 * The picked pictures are uploaded: each is handed on to be recognised, and the first one's
 * address is the picture that a share shows.
 */
class UploadImagesCallback implements ApiCallback<ArrayList<String>> {
    private final MainActivity activity;

    UploadImagesCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<String> urls) {
        LoadingDialog2.dismiss(activity.context);
        activity.shareImageUrl = urls.get(0);
        for (String url : urls) {
            activity.uploadCallback.onResult(url);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog2.dismiss(activity.context);
        MainActivity.showToast(msg);
    }
}
