package com.nd.shihua.activity;

import android.view.View;

import model.MatchResult;

/**
 * "鉴定" on a listed match makes it the shown result and asks to publish it, as the result's own
 * "鉴定" does.
 */
class ItemDoCheckClickListener extends ItemResultClickListener {

    ItemDoCheckClickListener(MainActivity.MatchAdapter adapter, MatchResult item) {
        super(adapter, item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        activityOf(v).doCheckView.performClick();
    }
}
