package com.nd.toy.api.msg.user;

import java.util.ArrayList;

import model.ImageRecord;
import net.ApiCallback;

/**
 * Hands FlowerImage's parsed reply on to the caller's callback, as the list of pictures.
 */
class ImageCallback implements ApiCallback<FlowerImage.ImageResult> {
    private final ApiCallback<ArrayList<ImageRecord>> callback;

    ImageCallback(FlowerImage request, ApiCallback<ArrayList<ImageRecord>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerImage.ImageResult result) {
        callback.onSuccess(result.images);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
