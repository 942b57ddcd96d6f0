package com.nd.shihua.fragment;

import android.app.Activity;
import android.view.View;

import com.nd.shihua.activity.MyCheckDetailActivity;

import model.FlowerRecord;

/**
 * A record opens its detail.
 */
class CheckItemClickListener implements View.OnClickListener {
    private final FlowerRecord record;

    /** The cell's view belongs to the screen, which opens the detail. */
    CheckItemClickListener(FragmentMyCheck.MyCheckAdapter adapter, FlowerRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        MyCheckDetailActivity.start((Activity) v.getContext(), record.id, record.name);
    }
}
