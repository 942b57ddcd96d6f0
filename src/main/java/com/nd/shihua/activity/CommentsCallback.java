package com.nd.shihua.activity;

import api.ApiClient;

/**
 * The record's identifications arrived: they open in the list of who identified it as what;
 * with none, status says whether the user has (1) or may be the first.
 */
class CommentsCallback implements ApiClient.ApiCallBack {
    private final CheckActivity activity;
    private final String originalId;
    private final int status;

    CommentsCallback(CheckActivity activity, int likeCount, String originalId, int status) {
        this.activity = activity;
        this.originalId = originalId;
        this.status = status;
    }

    @Override
    public void onRequestBack(int statu, String result) {
        CertifyUserListActivity.show(activity, result, activity.flower.name, originalId,
                status == 1 ? "还没有相关鉴定" : "成为第一个鉴定人");
    }

    @Override
    public void onError(int statusCode) {
    }
}
