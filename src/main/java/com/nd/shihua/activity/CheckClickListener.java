package com.nd.shihua.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nd.shihua.activity.view.LoadingDialog2;

import model.FlowerInfo;

/**
 * "自行鉴别": opens the record's identification screen to name it oneself. "鉴定" on the pager and
 * on that screen identifies the flower as its name, once.
 */
class CheckClickListener implements View.OnClickListener {
    private MyCheckDetailActivity checkDetail;
    private FlowerInfo info;
    private TextView infoCheck;
    private CheckActivity check;
    private int position;

    /** title: the detail's title; the identification screen shows the record's own. */
    CheckClickListener(MyCheckDetailActivity activity, String title) {
        this.checkDetail = activity;
    }

    CheckClickListener(IdentifyActivity.LikePagerAdapter adapter, FlowerInfo flower, TextView tvCheck, int position) {
        this.info = flower;
        this.infoCheck = tvCheck;
        this.position = position;
    }

    CheckClickListener(CheckActivity activity, int position) {
        this.check = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (info != null) {
            IdentifyActivity activity = (IdentifyActivity) v.getContext();
            if (info.checkStatus == -1) {
                activity.submitIdentify(new Gson().toJson(info), infoCheck, info, position, true);
            } else {
                activity.showToast("已经鉴定过了");
            }
        } else if (check != null) {
            if (check.flower.checkStatus == -1) {
                LoadingDialog2.show(check.context);
                check.sendReply(check.flower.id, check.flower.name, check.flower.checkStatus, position);
            } else {
                check.showToast("已经鉴定过了");
            }
        } else if (checkDetail != null && checkDetail.detail != null) {
            CheckActivity.start(checkDetail, checkDetail.detail, 0);
        }
    }
}
