package com.nd.shihua.activity;

import android.view.View;

import model.Medal;

/**
 * A row's user is shown in the head.
 */
class MedalItemClickListener implements View.OnClickListener {
    private final Medal medal;

    /** The row's view belongs to the ranking screen, whose head shows the user. */
    MedalItemClickListener(MedalActivity.MedalAdapter adapter, Medal medal) {
        this.medal = medal;
    }

    @Override
    public void onClick(View v) {
        MedalListCallback.showHead((MedalActivity) v.getContext(), medal);
    }
}
