/*
 * Turns the server's image records for one flower into photos for the list screen, keeping only
 * each image's address; the loading view is hidden on both outcomes.
 */
package com.nd.shihua.activity;

import java.util.ArrayList;
import java.util.List;

import model.FlowerPhoto;
import model.ImageRecord;
import net.ApiCallback;

/**
 * The flower's pictures from the server go to the grid.
 */
class FlowerImagesCallback implements ApiCallback<ArrayList<ImageRecord>> {
    private final FlowerListAty activity;

    FlowerImagesCallback(FlowerListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<ImageRecord> images) {
        activity.hideLoading();
        // An empty answer still reaches showFlowers, as an empty list.
        List<FlowerPhoto> photos = new ArrayList<FlowerPhoto>();
        for (ImageRecord image : images) {
            FlowerPhoto photo = new FlowerPhoto();
            photo.imageUrl = image.imageUrl;
            photos.add(photo);
        }
        activity.showFlowers(photos);
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.hideLoading();
        FlowerListAty.showToast(msg);
    }
}
