package com.nd.shihua.fragment;

import android.app.Activity;
import android.view.View;

import com.nd.shihua.activity.MyCheckDetailActivity;

import model.FlowerRecord;

/**
 * A photo opens its record's detail.
 */
class PublishItemClickListener implements View.OnClickListener {
    private final FlowerRecord record;

    /** The cell's view belongs to the screen, which opens the detail. */
    PublishItemClickListener(FragmentMyPublish.MyPublishAdapter adapter, FlowerRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        MyCheckDetailActivity.start((Activity) v.getContext(), record.id, record.name);
    }
}
