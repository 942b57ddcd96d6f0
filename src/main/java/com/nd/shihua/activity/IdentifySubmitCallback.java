package com.nd.shihua.activity;

import android.widget.TextView;

import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.application.FlowerEvent;

import de.greenrobot.event.EventBus;
import model.FlowerInfo;
import net.ApiCallback;

/** The identification was taken: the flower shows checked here and on every open screen. */
class IdentifySubmitCallback implements ApiCallback<String> {
    private final IdentifyActivity activity;
    private final TextView textView;
    private final FlowerInfo flower;

    /** isName, flowerInfo, position: what was sent and from which page; the flower says it all. */
    IdentifySubmitCallback(IdentifyActivity activity, TextView textView, FlowerInfo flower, boolean isName, String flowerInfo, int position) {
        this.activity = activity;
        this.textView = textView;
        this.flower = flower;
    }

    @Override
    public void onSuccess(String msg) {
        LoadingDialog.dismiss(activity.context);
        flower.checkStatus = 1;
        flower.checkResult = flower.name;
        textView.setText("  已鉴定");
        textView.setSelected(true);
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_CHECK, flower.id, flower.name));
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog.dismiss(activity.context);
        activity.showToast(msg);
    }
}
