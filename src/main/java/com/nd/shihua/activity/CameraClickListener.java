package com.nd.shihua.activity;

import android.content.Intent;
import android.view.View;

import com.jerry.sweetcamera.CameraActivity2;

/**
 * The camera button opens picture taking; the picture comes back to onActivityResult as a picked one.
 */
class CameraClickListener implements View.OnClickListener {
    private final MainActivity activity;

    CameraClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CameraActivity2.class), MainActivity.REQUEST_PICK_IMAGE);
    }
}
