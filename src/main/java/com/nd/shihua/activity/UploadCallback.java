/*
 * Serves two screens with separate paths. RegisterActivity uses the ApiCallback methods for the
 * avatar upload. MainActivity uses the Callback methods, where each uploaded address starts a
 * recognition whose reply goes to main's recognizeCallback. Each path reads only the screen its
 * own constructor set.
 */
package com.nd.shihua.activity;

import com.nd.shihua.activity.view.LoadingDialog2;

import java.util.ArrayList;

import callback.Callback;
import net.ApiCallback;
import recognize.FlowerRecognizer;
import upload.UploadRequest;

/** Avatar picked while registering: keeps its uploaded address in uploadedAvatarUrl for updateProfile. */
class UploadCallback implements ApiCallback<ArrayList<String>>, Callback<String> {
    private final RegisterActivity activity;
    private MainActivity main;

    UploadCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    /** MainActivity: each uploaded picture's address is handed on to be recognised. */
    UploadCallback(MainActivity main) {
        this.activity = null;
        this.main = main;
    }

    @Override
    public void onResult(String url) {
        // The loading dialog is shown for each address, and each picture starts its own
        // recognition.
        main.loadingDialog.show("正在识别...");
        new FlowerRecognizer().recognize(UploadRequest.UP_URL, url, main.recognizeCallback);
    }

    @Override
    public void onError(String msg) {
        MainActivity.showToast(msg);
    }

    @Override
    public void onSuccess(ArrayList<String> urls) {
        // Only the first address is used; an empty list keeps the earlier avatar address.
        if (!urls.isEmpty()) {
            activity.uploadedAvatarUrl = urls.get(0);
        }
        // Dismissed whether or not an address came back.
        LoadingDialog2.dismiss(activity);
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog2.dismiss(activity);
        activity.showToast(msg);
    }
}
