/*
 * Likes a record, or takes the like back, from one of three screens. Each constructor sets only
 * its own field, and onClick picks its branch by which field is non-null. On the pager and
 * CheckActivity a tap only likes and never takes back. On MyCheckDetailActivity it flips the
 * current state.
 */
package com.nd.shihua.activity;

import android.view.View;

import com.nd.shihua.application.FlowerEvent;

import api.ApiClient;
import de.greenrobot.event.EventBus;
import model.FlowerInfo;
import net.ApiCallback;

/**
 * The heart likes the record, or takes the like back when it is already liked (on the pager and on
 * CheckActivity it only likes: a liked heart stays so).
 */
class LikeClickListener implements View.OnClickListener {
    private MyCheckDetailActivity checkDetail;
    private FlowerInfo info;
    private CheckActivity check;

    LikeClickListener(MyCheckDetailActivity activity) {
        this.checkDetail = activity;
    }

    LikeClickListener(IdentifyActivity.LikePagerAdapter adapter, FlowerInfo flower) {
        this.info = flower;
    }

    LikeClickListener(CheckActivity activity) {
        this.check = activity;
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order: pager first, then CheckActivity, then the detail screen.
        // From the pager an already liked flower (liked not 0) makes the tap do nothing.
        if (info != null) {
            if (info.liked == 0) {
                final IdentifyActivity activity = (IdentifyActivity) v.getContext();
                ApiClient.FlowerApi.like(info.id, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        // The LIKE_STATUS event with status 1 tells the subscribed screens that
                        // this flower is now liked. info.liked itself is not changed here.
                        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.LIKE_STATUS, info.id, 1));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        activity.showToast(msg);
                    }
                });
            }
        } else if (check != null) {
            if (check.flower.likeStatus == 0) {
                check.toggleLike(check.flower.id, null, check.flower, 0, true);
            }
        } else if (checkDetail != null && checkDetail.detail != null) {
            // Sends the opposite of the current state: liked 0 sends 1 (like), and any other value
            // sends 0 (take back). While detail is still null the tap does nothing.
            checkDetail.submitLike(checkDetail.detail.id, checkDetail.detail.liked == 0 ? 1 : 0, checkDetail.detail);
        }
    }
}
