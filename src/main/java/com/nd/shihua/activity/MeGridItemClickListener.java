package com.nd.shihua.activity;

import android.app.Activity;
import android.view.View;

import model.FlowerRecord;

/**
 * A thumbnail opens its record's detail.
 */
class MeGridItemClickListener implements View.OnClickListener {
    private final FlowerRecord record;

    /** The cell's view belongs to the profile screen, which opens the detail. */
    MeGridItemClickListener(MeNewActivity.MeGridAdapter adapter, FlowerRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        MyCheckDetailActivity.start((Activity) v.getContext(), record.id, record.name);
    }
}
