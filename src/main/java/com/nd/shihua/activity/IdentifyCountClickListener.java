/*
 * Fetches who identified the page's flower and opens that list with its name and id; an empty list
 * shows "还没有相关鉴定", and a request error does nothing.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.view.View;

import api.ApiClient;
import model.FlowerInfo;

/** The count line (below 10 identifications) opens who identified the flower as what. */
class IdentifyCountClickListener implements View.OnClickListener {
    private final FlowerInfo flower;

    IdentifyCountClickListener(IdentifyActivity.LikePagerAdapter adapter, FlowerInfo flower) {
        this.flower = flower;
    }

    @Override
    public void onClick(View v) {
        // The view's context is the activity the list opens from; it is held final so the
        // anonymous callback can use it.
        final Activity activity = (Activity) v.getContext();
        ApiClient.FlowerApi.getCertifyList(flower.id, new ApiClient.ApiCallBack() {
            @Override
            public void onRequestBack(int statu, String result) {
                CertifyUserListActivity.show(activity, result, flower.name, flower.id, "还没有相关鉴定");
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }
}
