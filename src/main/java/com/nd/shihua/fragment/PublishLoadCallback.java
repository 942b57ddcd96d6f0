/*
 * Applies one page of the user's records to FragmentMyPublish by writing straight into its fields:
 * dialog, refreshView, pageIndex, items, adapter and emptyView. Success and failure both close the
 * loading dialog and end the pull-to-refresh. Afterwards the empty view is shown only when items
 * holds nothing.
 */
package com.nd.shihua.fragment;

import android.view.View;

import java.util.ArrayList;

import model.FlowerRecord;
import net.ApiCallback;

/**
 * A page of the user's photos: the first replaces the grid, later ones are appended.
 */
class PublishLoadCallback implements ApiCallback<ArrayList<FlowerRecord>> {
    private final FragmentMyPublish fragment;

    PublishLoadCallback(FragmentMyPublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<FlowerRecord> records) {
        fragment.dialog.dismiss();
        fragment.refreshView.onRefreshComplete();
        // Page 1 replaces the list. An empty later page steps pageIndex back, so the next pull up
        // asks for the same page again, e.g. page 3 with no records goes back to 2.
        if (fragment.pageIndex == 1)
            fragment.items.clear();
        else if (records.isEmpty())
            fragment.pageIndex--;
        fragment.items.addAll(records);
        fragment.adapter.notifyDataSetChanged();
        fragment.emptyView.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.dialog.dismiss();
        fragment.refreshView.onRefreshComplete();
        // A failed later page is undone the same way so a retry requests it again. The items
        // already shown stay as they are.
        if (fragment.pageIndex > 1)
            fragment.pageIndex--;
        fragment.emptyView.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
