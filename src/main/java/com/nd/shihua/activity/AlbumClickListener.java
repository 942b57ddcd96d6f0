package com.nd.shihua.activity;

import android.content.Intent;
import android.view.View;

import com.lling.photopicker.PhotoPickerActivity;

/**
 * The album button opens the photo picker; the picked pictures come back to onActivityResult.
 */
class AlbumClickListener implements View.OnClickListener {
    private final MainActivity activity;

    AlbumClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class), MainActivity.REQUEST_PICK_IMAGE);
    }
}
