/*
 * Sends a like action for an identification. likeIdentify puts identify_id and the int action into
 * a ReqFlowerLike under LIKE, with LikeCallback wrapping the caller's String callback. The reply
 * is a single LikeResult with no fields of its own.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

/**
 * 鲜花点赞
 */
public final class FlowerLike extends ApiRequest {

  public FlowerLike() {
    super(ApiAction.LIKE);
  }

  public void likeIdentify(String identifyId, int action, final ApiCallback<String> callback) {
    send(new ReqFlowerLike(identifyId, action), new LikeCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    return false;
  }

  @Override
  public Class<LikeResult> getResponseClass() {
    return LikeResult.class;
  }

  public static class ReqFlowerLike extends ApiRequestBody {
    public String identify_id;
    public int action;

    public ReqFlowerLike(String identifyId, int action) {
      this.identify_id = identifyId;
      this.action = action;
    }
  }

  public static class LikeResult extends ApiResponse {

  }
}
