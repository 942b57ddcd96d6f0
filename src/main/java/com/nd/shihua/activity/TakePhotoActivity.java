/*
 * Shows a camera preview with one button. Tapping the button asks CameraView for a picture, and
 * when it reports the saved file the activity sets RESULT_OK and closes. The file path is not put
 * into the result, so a caller learns only that a picture was taken.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.CameraView;

public class TakePhotoActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CameraView cameraView;
    private TextView cameraButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_phone;
    }

    @Override
    protected void initView() {
        cameraView = (CameraView) findViewById(R.id.cameraView);
        cameraButton = (TextView) findViewById(R.id.tvCamera);
        cameraButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Launches with startActivity and no extras.
     */
    public static void start(Activity startingActivity) {
        Intent intent = new Intent(startingActivity, TakePhotoActivity.class);
        startingActivity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//拍照

            case R.id.tvCamera:
                // The callback ignores filepath and returns no data intent.
                cameraView.takePicture(new CameraView.OnPictureTakenListener() {
                    @Override
                    public void onPictureTaken(String filepath) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }
}
