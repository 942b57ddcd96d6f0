/*
 * Each edit sets the keyword that later replies are checked against. An empty keyword empties the
 * tag list at once; any other keyword asks the flower API for matching tags. A matching reply
 * rebuilds the activity's tags list and notifies its adapter, so both must exist before the first
 * edit.
 */
package com.nd.shihua.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import api.ApiClient;
import model.FlowerTag;
import model.FlowerTagItem;
import net.ApiCallback;

/** Typing a name lists the tags holding it; only the reply for the latest text counts. */
class NameTextWatcher implements TextWatcher {
    private final FlowersAddListActivity activity;
    /**
     * Starts empty and is replaced on every edit, even an empty one, so a reply still in flight
     * for older text no longer matches.
     */
    private String latest = "";

    NameTextWatcher(FlowersAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so text made only of spaces counts as empty and clears the list without a
        // request.
        final String keyword = s.toString().trim();
        latest = keyword;
        if (keyword.isEmpty()) {
            activity.tags.clear();
            activity.adapter.notifyDataSetChanged();
            return;
        }
        ApiClient.FlowerApi.getFlowerByKeyword(keyword, "0", new ApiCallback<ArrayList<FlowerTagItem>>() {
            @Override
            public void onSuccess(ArrayList<FlowerTagItem> items) {
                // Typing "ro" then "ros" sends two requests; if the "ro" reply arrives after "ros"
                // was typed, latest is "ros" and that reply is dropped, so an older list never
                // overwrites a newer one.
                if (!keyword.equals(latest)) {
                    return;
                }
                // Cleared before filling so the list holds only this reply's items, each copied
                // into a new FlowerTag.
                activity.tags.clear();
                for (FlowerTagItem item : items) {
                    FlowerTag tag = new FlowerTag();
                    tag.name = item.name;
                    tag.detail = item.detail;
                    tag.imageUrl = item.imageUrl;
                    activity.tags.add(tag);
                }
                activity.adapter.notifyDataSetChanged();
            }

            // A failed request leaves the current list as it was.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
