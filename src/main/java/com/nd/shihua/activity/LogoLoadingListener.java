/*
 * Fills in the logo's flower name and photographer name and shows their layout only after the
 * image loader reports the picture loaded. Only onLoadingComplete is overridden, so a failed or
 * cancelled load leaves the caption hidden.
 */
package com.nd.shihua.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.toy.api.msg.user.FlowerLogo;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Once the logo picture shows, its flower's name and its photographer are shown with it.
 */
class LogoLoadingListener extends SimpleImageLoadingListener {
    private final MainActivity activity;
    private final FlowerLogo.LogoResult logo;

    LogoLoadingListener(MainActivity activity, FlowerLogo.LogoResult logo) {
        this.activity = activity;
        this.logo = logo;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.nameView.setText(logo.name);
        activity.sourceView.setText(logo.userName);
        activity.nameLayout.setVisibility(View.VISIBLE);
    }
}
