/*
 * Lists the user's published flowers, one page at a time. getMyIdentify sends user_id, rows and
 * page under MY_IDENTIFY, with MyIdentifyCallback wrapping the caller's callback for an ArrayList
 * of FlowerRecord. The reply is parsed as a list into MyIdentifyResult, whose data array fills
 * flowers.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import model.FlowerRecord;
import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

/**
 * 我的发布
 */
public final class FlowerMyIdentify extends ApiRequest {

  public FlowerMyIdentify() {
    super(ApiAction.MY_IDENTIFY);
  }

  public void getMyIdentify(String userId, int rows, int page, final ApiCallback<ArrayList<FlowerRecord>> callback) {
    send(new ReqFlowerMyIdentify(userId, rows, page), new MyIdentifyCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    return true;
  }

  @Override
  public Class<MyIdentifyResult> getResponseClass() {
    return MyIdentifyResult.class;
  }

  public static class ReqFlowerMyIdentify extends ApiRequestBody {
    /**
     * Sent exactly as given, an empty string included.
     */
    public String user_id;
    public int rows;
    public int page;

    public ReqFlowerMyIdentify(String userId, int rows, int page) {
      this.user_id = userId;
      this.rows = rows;
      this.page = page;
    }
  }

  public static class MyIdentifyResult extends ApiResponse {
    @SerializedName("data")
    public ArrayList<FlowerRecord> flowers;
  }
}
