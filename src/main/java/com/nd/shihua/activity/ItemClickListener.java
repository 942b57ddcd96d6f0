package com.nd.shihua.activity;

import android.app.Activity;
import android.view.View;

import model.FlowerRecord;

/**
 * A record's name opens its detail.
 */
class ItemClickListener implements View.OnClickListener {
    private final FlowerRecord record;

    /** The row's view belongs to the list screen, which opens the detail. */
    ItemClickListener(MyIdentifyListActivity.IdentifyAdapter adapter, FlowerRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        MyCheckDetailActivity.start((Activity) v.getContext(), record.id, record.title);
    }
}
