package com.nd.shihua.cbk;

import com.nd.shihua.items.RecentUpload;

import java.util.List;

/** The user's uploads, or why they could not be had. */
public interface GetRecentUploadCbk {
    void onSuccess(List<RecentUpload.UploadItem> uploads);

    void onFailure(String msg);
}
