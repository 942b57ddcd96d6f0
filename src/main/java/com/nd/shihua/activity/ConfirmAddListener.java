package com.nd.shihua.activity;

import android.view.View;

/** Confirming a typed name makes it a tag, which is then added to the flower. */
class ConfirmAddListener implements View.OnClickListener {
    private final FlowersAddListActivity activity;
    private final String name;

    ConfirmAddListener(FlowersAddListActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        activity.createTag(name);
    }
}
