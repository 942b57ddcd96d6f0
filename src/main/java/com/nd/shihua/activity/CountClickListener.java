/*
 * Sends the record's id with the stored login token to fetch its identifications.
 */
package com.nd.shihua.activity;

import android.view.View;

import api.ApiClient;
import com.nd.shihua.application.AppContext;

/** The count line (below 10 identifications) loads the record's identifications. */
class CountClickListener implements View.OnClickListener {
    private final CheckActivity activity;

    CountClickListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // CommentsCallback gets the record's check status, which picks the empty-list text the
        // opened list shows.
        ApiClient.FlowerApi.getComments(activity.flower.id, AppContext.getInstance().getToken(),
                new CommentsCallback(activity, activity.flower.praiseCount, activity.flower.id, activity.flower.checkStatus));
    }
}
