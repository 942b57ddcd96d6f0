/*
 * Both outcomes end the grid's pull-to-refresh, and the activity's page counter decides whether
 * the records replace or extend the list.
 */
package com.nd.shihua.activity;

import java.util.ArrayList;

import model.FlowerRecord;
import net.ApiCallback;

/**
 * A page of the user's records: the first replaces the list, later ones are appended.
 */
class IdentifyListCallback implements ApiCallback<ArrayList<FlowerRecord>> {
    private final MyIdentifyListActivity activity;

    IdentifyListCallback(MyIdentifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<FlowerRecord> records) {
        activity.refreshGrid.onRefreshComplete();
        if (activity.page == 1)
            activity.items.clear();
        activity.items.addAll(records);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.refreshGrid.onRefreshComplete();
        // A failed later page steps the counter back, so page 3 failing leaves it at 2; page 1 is
        // never lowered.
        if (activity.page > 1)
            activity.page--;
        activity.showToast(msg);
    }
}
