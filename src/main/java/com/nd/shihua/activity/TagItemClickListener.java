/*
 * A tap opens a confirmation dialog anchored at the tapped view. Only the dialog's confirm button
 * adds the tag's name to the flower.
 */
package com.nd.shihua.activity;

import android.view.View;

import com.nd.shihua.activity.view.ConfirmDialog;

import model.FlowerTag;

/** Picking a tag adds it to the flower once the dialog is confirmed. */
class TagItemClickListener implements View.OnClickListener {
    private final FlowerTag tag;

    TagItemClickListener(FlowersAddListActivity.TagListAdapter adapter, FlowerTag tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // The view's context is cast to FlowersAddListActivity, so this listener works only on
        // views of that screen.
        final FlowersAddListActivity activity = (FlowersAddListActivity) v.getContext();
        ConfirmDialog.create(activity, v, "确定进行标签添加？", new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {
                activity.addTagToFlower(tag.name);
            }
        }).show();
    }
}
