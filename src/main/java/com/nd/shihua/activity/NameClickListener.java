package com.nd.shihua.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * The flower's name opens what is known about that flower; on CheckActivity it opens the tag list,
 * to give the record a name of one's own.
 */
class NameClickListener implements View.OnClickListener {
    private MyCheckDetailActivity checkDetail;
    private CheckActivity check;

    NameClickListener(MyCheckDetailActivity activity) {
        this.checkDetail = activity;
    }

    NameClickListener(CheckActivity activity) {
        this.check = activity;
    }

    @Override
    public void onClick(View v) {
        if (check != null) {
            FlowersAddListActivity.start(check, check.flower.id, 0);
        } else if (checkDetail != null && checkDetail.detail != null && !TextUtils.isEmpty(checkDetail.detail.flowerName)) {
            FlowerDetailAty.start(checkDetail, checkDetail.detail.flowerName);
        }
    }
}
