package com.nd.shihua.activity;

import android.app.Activity;
import android.view.View;

import model.FlowerRecord;

/**
 * A record of the grid opens its detail.
 */
class RecordClickListener implements View.OnClickListener {
    private final FlowerRecord record;

    /** The cell's view belongs to the screen, which opens the detail. */
    RecordClickListener(MeMoreActivity.FlowerGridAdapter adapter, FlowerRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        MyCheckDetailActivity.start((Activity) v.getContext(), record.id, record.name);
    }
}
