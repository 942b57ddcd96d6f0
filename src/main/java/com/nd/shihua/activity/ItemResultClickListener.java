package com.nd.shihua.activity;

import android.view.View;

import model.MatchResult;

/**
 * A tap on a listed match swaps it with the shown result: it leaves the list and the shown one
 * goes to the list's head.
 */
class ItemResultClickListener implements View.OnClickListener {
    final MainActivity.MatchAdapter adapter;
    final MatchResult item;

    ItemResultClickListener(MainActivity.MatchAdapter adapter, MatchResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = activityOf(v);
        activity.matchResults.remove(item);
        activity.matchResults.add(0, activity.currentResult);
        activity.currentResult = item;
        RecognizeCallback.showCurrent(activity);
        adapter.notifyDataSetChanged();
    }

    /** The screen of a row's view (rows are inflated with the application's context). */
    static MainActivity activityOf(View v) {
        View view = v;
        while (!(view.getContext() instanceof MainActivity)) {
            view = (View) view.getParent();
        }
        return (MainActivity) view.getContext();
    }
}
