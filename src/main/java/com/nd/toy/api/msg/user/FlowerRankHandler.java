/*
 * Relays FlowerRank's reply to the caller's callback, unwrapped to its rankings list. The rest of
 * the response is dropped, and failures pass on with their code and message.
 */
package com.nd.toy.api.msg.user;

import java.util.ArrayList;

import model.FlowerRecord;
import net.ApiCallback;

/**
 * Hands FlowerRank's parsed reply on to the caller's callback, as the ranked list.
 */
class FlowerRankHandler implements ApiCallback<FlowerRank.FlowerRankResponse> {
    private final ApiCallback<ArrayList<FlowerRecord>> callback;

    FlowerRankHandler(FlowerRank request, ApiCallback<ArrayList<FlowerRecord>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FlowerRank.FlowerRankResponse result) {
        // result is dereferenced, so a null result would throw here instead of reaching the
        // caller.
        callback.onSuccess(result.rankings);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
