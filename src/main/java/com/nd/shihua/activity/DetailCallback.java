/*
 * One callback serves three screens: each constructor sets a single target field, and onSuccess
 * and onFailure act on every non-null target in turn. For the check screen it copies the loaded
 * states into the passed record and updates the check and like views. For the detail screen it
 * closes the loading dialog, stores the detail, replaces the item list and rebinds. For the main
 * screen it shows the flower's name and brief. A failure shows the message on whichever screen is
 * set.
 */
package com.nd.shihua.activity;

import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.toy.api.msg.user.FlowerIdentifyInfo;

import net.ApiCallback;

/**
 * A record's detail as loaded for its screen.
 */
class DetailCallback implements ApiCallback<FlowerIdentifyInfo.IdentifyInfoResult> {
    private MyCheckDetailActivity checkDetail;
    private CheckActivity check;
    private model.FlowerRecord shown;
    private MainActivity main;

    /** MyCheckDetailActivity: the record and the names it was identified as. */
    DetailCallback(MyCheckDetailActivity activity) {
        this.checkDetail = activity;
    }

    /** MainActivity: the record's name and brief are shown as the result. */
    DetailCallback(MainActivity activity) {
        this.main = activity;
    }

    /** CheckActivity: the shown record takes the loaded check and like states. */
    DetailCallback(CheckActivity activity, int status, model.FlowerRecord originalData, String originalId) {
        this.check = activity;
        this.shown = originalData;
    }

    @Override
    public void onSuccess(FlowerIdentifyInfo.IdentifyInfoResult result) {
        // A result without a flower leaves the check and main screens as they were, while the
        // detail screen is still rebound with its detail set to null.
        if (check != null && result.flower != null) {
            shown.checkStatus = result.flower.checkStatus;
            shown.likeStatus = result.flower.likeStatus;
            // A checkStatus of -1 means not yet identified, so the button offers "鉴定"; any other
            // value shows it as done and selected.
            check.checkText.setText(shown.checkStatus == -1 ? "  鉴定" : "  已鉴定");
            check.checkText.setSelected(shown.checkStatus != -1);
            check.likeImage.setSelected(shown.likeStatus != 0);
        }
        if (checkDetail != null) {
            LoadingDialog2.dismiss(checkDetail.context);
            checkDetail.detail = result.flower;
            checkDetail.items.clear();
            if (result.okTags != null)
                checkDetail.items.addAll(result.okTags);
            checkDetail.bindDetail();
        }
        if (main != null && result.flower != null) {
            main.flowerNameView.setText(result.flower.name);
            main.resultView.setText(result.flower.brief);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (check != null) {
            check.showToast(msg);
        }
        if (checkDetail != null) {
            LoadingDialog2.dismiss(checkDetail.context);
            checkDetail.showToast(msg);
        }
        if (main != null) {
            MainActivity.showToast(msg);
        }
    }
}
