package com.nd.shihua.activity;

/**
 * A page of the ranking board, listed like the identified records.
 */
class MeNewBoardCallback extends MeNewCheckedCallback {

    MeNewBoardCallback(MeNewActivity activity) {
        super(activity);
    }
}
