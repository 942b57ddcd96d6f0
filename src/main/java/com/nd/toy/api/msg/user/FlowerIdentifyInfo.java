/*
 * Fetches the details of one identification. The id is sent as identify_id under IDENTIFY_INFO.
 * IdentifyInfoCallback wraps the caller's callback, which receives the whole IdentifyInfoResult:
 * the flower record plus the okTag and otherTag lists of CheckItem.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import model.CheckItem;
import model.FlowerRecord;
import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

/**
 * 鲜花鉴定详情
 */
public final class FlowerIdentifyInfo extends ApiRequest {

  public FlowerIdentifyInfo() {
    super(ApiAction.IDENTIFY_INFO);
  }

  public void getIdentifyInfo(String identifyId, final ApiCallback<IdentifyInfoResult> callback) {
    send(new ReqFlowerIdentifyInfo(identifyId), new IdentifyInfoCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    // False because the reply is one object holding a record and two lists, not a bare list.
    return false;
  }

  @Override
  public Class<IdentifyInfoResult> getResponseClass() {
    return IdentifyInfoResult.class;
  }

  public static class ReqFlowerIdentifyInfo extends ApiRequestBody {
    public String identify_id;

    public ReqFlowerIdentifyInfo(String identifyId) {
      this.identify_id = identifyId;
    }
  }

  public static class IdentifyInfoResult extends ApiResponse {
    @SerializedName("flower")
    public FlowerRecord flower;

    @SerializedName("okTag")
    public ArrayList<CheckItem> okTags;

    @SerializedName("otherTag")
    public ArrayList<CheckItem> otherTags;
  }
}
