/*
 * Each tap sends its own suggestion, the flower's name prefixed with "反馈：", and answers with a
 * thank-you toast or the server's error message.
 */
package com.nd.shihua.activity;

import android.view.View;

import com.nd.toy.api.msg.user.AddSuggest;

import api.ApiClient;
import net.ApiCallback;

/** "反馈": tells the server that the shown flower's information needs a look. */
class FeedbackClickListener implements View.OnClickListener {
    private final FlowerDetailActivity activity;
    private final String name;

    FeedbackClickListener(FlowerDetailActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // For a flower named X the text sent is "反馈：X"; the anonymous callback holds the activity,
        // so both toasts appear on the screen that sent it.
        ApiClient.FlowerApi.addSuggest("反馈：" + name, new ApiCallback<AddSuggest.AddSuggestResult>() {
            @Override
            public void onSuccess(AddSuggest.AddSuggestResult result) {
                activity.showToast("感谢您的反馈");
            }

            @Override
            public void onFailure(int code, String msg) {
                activity.showToast(msg);
            }
        });
    }
}
