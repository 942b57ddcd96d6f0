/*
 * Lists the flowers the user has checked, one page at a time. getMyCheck sends rows and page under
 * MY_CHECK, with MyCheckCallback wrapping the caller's callback for an ArrayList of FlowerRecord.
 * The reply is parsed as a list into MyCheckResult, whose data array fills flowers.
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
 * 我的鉴定：列出所有鉴定过的鲜花
 */
public final class FlowerMyCheck extends ApiRequest {

  public FlowerMyCheck() {
    super(ApiAction.MY_CHECK);
  }

  public void getMyCheck(int rows, int page, final ApiCallback<ArrayList<FlowerRecord>> callback) {
    send(new ReqFlowerMyCheck(rows, page), new MyCheckCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    return true;
  }

  @Override
  public Class<MyCheckResult> getResponseClass() {
    return MyCheckResult.class;
  }

  /**
   * Both ints use their field names as JSON keys under Gson's default naming.
   */
  public static class ReqFlowerMyCheck extends ApiRequestBody {
    public int rows;

    public int page;

    public ReqFlowerMyCheck(int rows, int page) {
      this.rows = rows;
      this.page = page;
    }
  }

  public static class MyCheckResult extends ApiResponse {
    @SerializedName("data")
    public ArrayList<FlowerRecord> flowers;
  }
}
