/*
 * Handles the reply to the name chosen on the check screen. Success dismisses the loading dialog,
 * stores the name as the flower's checkName and posts a SUCCESS_CHECK event with the record id and
 * that name. Failure dismisses the dialog and shows the message.
 */
package com.nd.shihua.activity;

import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.application.FlowerEvent;

import de.greenrobot.event.EventBus;
import net.ApiCallback;

/** The reply (the name given) was taken: the record shows checked here and on every open screen. */
class ReplyCallback implements ApiCallback<String> {
    private final CheckActivity activity;
    private final String content;
    /**
     * Carried in the event, so receivers can tell which record got the name.
     */
    private final String originalId;

    ReplyCallback(CheckActivity activity, int status, String content, String originalId, int position) {
        this.activity = activity;
        this.content = content;
        this.originalId = originalId;
    }

    @Override
    public void onSuccess(String msg) {
        LoadingDialog2.dismiss(activity.context);
        activity.flower.checkName = content;
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_CHECK, originalId, content));
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog2.dismiss(activity.context);
        activity.showToast(msg);
    }
}
