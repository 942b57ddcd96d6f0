// Stand-in for the sweetcamera library's com.jerry.sweetcamera.CameraActivity2 (device): the preview
// (com.nd.shihua.activity.view.CameraView) fills the screen; a tap takes the picture, which CameraView
// saves, and returns RESULT_OK with the web app's identify page for the picture as the extra "Url" (the
// page the identify screen opens next) and the picture's path as the one-item list "picker_result" (the
// form the main screen reads picked pictures in). Back returns RESULT_CANCELED.
package com.jerry.sweetcamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import com.nd.shihua.activity.view.CameraView;

public class CameraActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CameraView cameraView = new CameraView(this);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.takePicture(new CameraView.OnPictureTakenListener() {
                    @Override
                    public void onPictureTaken(String filepath) {
                        ArrayList<String> paths = new ArrayList<String>();
                        paths.add(filepath);
                        setResult(RESULT_OK, new Intent().putExtra("Url", "http://webapp.objectfinder.example/NewsFeed/identify.htm?img=" + Uri.encode(filepath)).putStringArrayListExtra("picker_result", paths));
                        finish();
                    }
                });
            }
        });
        setContentView(cameraView);
    }
}
