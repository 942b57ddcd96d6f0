package com.nd.shihua.activity;

import android.view.View;

/**
 * The share button publishes the shown result as a record once, whose page is then shared
 * (UploadRecordCallback). Without a recognised flower it says why nothing is shared.
 */
class ShareClickListener implements View.OnClickListener {
    private final MainActivity activity;

    ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentResult == null) {
            MainActivity.showToast("老大甭急，您先慢慢选择图片再分享也不迟呀");
        } else if (RecognizeCallback.UNKNOWN.equals(activity.currentResult.flowerName)) {
            MainActivity.showToast("本人还识别不了您传的图片，不好意思让您分享，允许我再学习一段时间吧。");
        } else {
            ConfirmClickListener.uploadCurrent(activity);
        }
    }
}
