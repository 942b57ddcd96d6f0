/*
 * Opens the picture list for a listed match's flower name. The main screen is found by walking up
 * the row's parents with activityOf, because the row's own context is not the screen.
 */
package com.nd.shihua.activity;

import android.view.View;

import model.MatchResult;

/**
 * A listed match's thumbnail opens the pictures of that flower.
 */
class ItemThumbClickListener implements View.OnClickListener {
    private final MainActivity.MatchAdapter adapter;
    private final MatchResult item;

    ItemThumbClickListener(MainActivity.MatchAdapter adapter, MatchResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FlowerListAty.start(ItemResultClickListener.activityOf(v), item.flowerName);
    }
}
