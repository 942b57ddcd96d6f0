/*
 * Fills the flower detail screen's title, picture and text from one detail result, and shows the
 * server's message on failure.
 */
package com.nd.shihua.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;
import com.nd.toy.api.msg.user.FlowerDetail;

import net.ApiCallback;

/** The flower's name, picture and description. */
class FlowerInfoCallback implements ApiCallback<FlowerDetail.FlowerDetailResult> {
    private final FlowerDetailActivity activity;

    FlowerInfoCallback(FlowerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowerDetail.FlowerDetailResult result) {
        CustomTitleView title = activity.findView(R.id.title);
        title.setTitleText(result.name);
        ImageView image = activity.findView(R.id.flowerImage);
        ImageLoaderUtils.getInstance().loadImage(result.image, image);
        TextView info = activity.findView(R.id.flowerInfo);
        // Without a description only the info is shown; otherwise the description comes first with
        // the info on the next line, so description "D" and info "I" show as "D\nI".
        info.setText(result.description == null ? result.info : result.description + "\n" + result.info);
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
