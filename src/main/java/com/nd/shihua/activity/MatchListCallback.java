/*
 * Replaces the main screen's match list with the server's records. The name, result text,
 * confidence and image URL of each record are copied into a new MatchResult, and then the list is
 * redrawn. A failure only shows the message and keeps the old list.
 */
package com.nd.shihua.activity;

import java.util.ArrayList;

import model.IdentityRecord;
import model.MatchResult;
import net.ApiCallback;

/**
 * The match list from the server fills the result list.
 */
class MatchListCallback implements ApiCallback<ArrayList<IdentityRecord>> {
    private final MainActivity activity;

    MatchListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<IdentityRecord> records) {
        // Clearing first means an empty reply leaves an empty list.
        activity.matchResults.clear();
        for (IdentityRecord record : records) {
            MatchResult result = new MatchResult();
            result.flowerName = record.flowerName;
            result.resultText = record.resultText;
            result.confidence = record.confidence;
            result.imageUrl = record.imageUrl;
            activity.matchResults.add(result);
        }
        activity.matchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String msg) {
        MainActivity.showToast(msg);
    }
}
