package com.nd.shihua.activity;

import android.view.View;

import model.DateGroup;

/**
 * "More" opens all the group's records, titled by the list shown (photos or identifications).
 */
class MeMoreClickListener implements View.OnClickListener {
    private final DateGroup group;

    /** The row's view belongs to the profile screen, which knows the list shown. */
    MeMoreClickListener(MeNewActivity.MeListAdapter adapter, DateGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        MeNewActivity activity = (MeNewActivity) v.getContext();
        MeMoreActivity.start(activity, activity.isMineMode ? 1 : 2, group.records);
    }
}
