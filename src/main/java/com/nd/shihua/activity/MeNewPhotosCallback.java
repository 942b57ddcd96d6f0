/*
 * Handles a page of the user's photos. Its static show and fail also serve the identified-record
 * and ranking callbacks. show rebuilds the groups from every record loaded so far plus the new
 * page, because groupByDate is given one full list. fail undoes the page step taken for the
 * request. Only the first page of one's own profile is written to the cache file.
 */
package com.nd.shihua.activity;

import android.view.View;

import com.nd.shihua.application.AppContext;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import config.CacheConfig;
import model.DateGroup;
import model.FlowerRecord;
import net.ApiCallback;

/**
 * A page of the user's photos: shown grouped by day and place; the first page of one's own
 * profile is also kept in the cache file for the next open.
 */
class MeNewPhotosCallback implements ApiCallback<ArrayList<FlowerRecord>> {
    private final MeNewActivity activity;
    private final String userId;

    MeNewPhotosCallback(MeNewActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(ArrayList<FlowerRecord> records) {
        show(activity, records, false);
        String self = AppContext.getInstance().getUserId();
        // Saved only for page 1 and only when the profile's userId equals the logged-in id. A copy
        // of dateGroups is what gets written.
        if (activity.page == 1 && self != null && self.equals(userId))
            save(new ArrayList<>(activity.dateGroups));
    }

    @Override
    public void onFailure(int code, String msg) {
        fail(activity, msg);
    }

    /** Regroups the records loaded so far with this page's; counted groups carry their size. */
    static void show(MeNewActivity activity, List<FlowerRecord> records, boolean counted) {
        activity.refreshProgress.setVisibility(View.GONE);
        activity.isLoadingMore = false;
        List<FlowerRecord> all = new ArrayList<>();
        // On later pages the groups already shown are flattened back into records and the new page
        // is appended. For example, 20 shown and 20 new are regrouped as 40. Page 1 starts from
        // the new records alone, so it replaces the list.
        if (activity.page > 1) {
            for (DateGroup group : activity.groups)
                all.addAll(group.records);
            // An empty later page steps page back, so the next load asks for that page again.
            if (records.isEmpty())
                activity.page--;
        }
        all.addAll(records);
        activity.groupByDate(all);
        // Counts are set after grouping, so each group's count is its size in the merged list. For
        // example, 3 records on one day and place give count 3.
        if (counted) {
            for (DateGroup group : activity.dateGroups)
                group.count = group.records.size();
        }
        // groups is refilled in place from the fresh dateGroups rather than replaced by another
        // list.
        activity.groups.clear();
        activity.groups.addAll(activity.dateGroups);
        activity.topImage.setVisibility(activity.groups.isEmpty() ? View.GONE : View.VISIBLE);
        activity.listAdapter.notifyDataSetChanged();
    }

    static void fail(MeNewActivity activity, String msg) {
        activity.refreshProgress.setVisibility(View.GONE);
        activity.isLoadingMore = false;
        // A failed later page steps page back. Page 1 stays at 1.
        if (activity.page > 1)
            activity.page--;
        activity.listAdapter.notifyDataSetChanged();
        activity.showToast(msg);
    }

    private static void save(ArrayList<DateGroup> groups) {
        try {
            // Overwrites the cache file with the whole group list, so DateGroup and its records
            // must be Serializable for writeObject. A write error is only printed.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(CacheConfig.CACHE_PATH));
            out.writeObject(groups);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
