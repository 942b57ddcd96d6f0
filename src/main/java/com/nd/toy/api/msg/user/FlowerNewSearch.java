/*
 * Fetches the latest flowers. searchNew sends flush_id and rows under NEW_SEARCH, with
 * NewSearchCallback around the caller's callback, which gets the whole NewSearchResult.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.FlowerRecord;
import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

/**
 * 最新鲜花列表
 */
public final class FlowerNewSearch extends ApiRequest {

  public FlowerNewSearch() {
    super(ApiAction.NEW_SEARCH);
  }

  public void searchNew(int flushId, int rows, final ApiCallback<NewSearchResult> callback) {
    send(new ReqFlowerNewSearch(flushId, rows), new NewSearchCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    // False even though flowers come back, because the reply is an object holding flush_id beside
    // the list, not a bare array.
    return false;
  }

  @Override
  public Class<NewSearchResult> getResponseClass() {
    return NewSearchResult.class;
  }

  public static class ReqFlowerNewSearch extends ApiRequestBody {
    public int flush_id;
    public int rows;

    public ReqFlowerNewSearch(int flushId, int rows) {
      // The assignment order differs from the parameter order, but each value lands in its
      // matching field.
      this.rows = rows;
      this.flush_id = flushId;
    }
  }

  public static class NewSearchResult extends ApiResponse {

    @SerializedName("flush_id")
    public int flushId;

    @SerializedName("list")
    public List<FlowerRecord> flowList;
  }
}
