package com.nd.shihua.activity;

import com.nd.shihua.cbk.GetRecentUploadCbk;
import com.nd.shihua.items.RecentUpload;

import java.util.List;

/** The uploads go into MineAty's grid; a failure is told in a toast. The loading dialog closes either way. */
class MineUploadQueryListener implements GetRecentUploadCbk {
    private final MineAty activity;

    MineUploadQueryListener(MineAty activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<RecentUpload.UploadItem> uploads) {
        activity.hideLoading();
        activity.showUploads(uploads);
    }

    @Override
    public void onFailure(String msg) {
        activity.hideLoading();
        MineAty.showToast(msg);
    }
}
