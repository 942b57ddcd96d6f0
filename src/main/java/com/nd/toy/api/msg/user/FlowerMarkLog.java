/*
 * Records a mark for an identification. recordMark sends identify_id under MARK_LOG, with
 * MarkLogCallback around the caller's String callback. The reply is a single MarkLogResult with no
 * fields of its own.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

public final class FlowerMarkLog extends ApiRequest {

  public FlowerMarkLog() {
    super(ApiAction.MARK_LOG);
  }

  public void recordMark(String identifyId, final ApiCallback<String> callback) {
    send(new ReqFlowerMarkLog(identifyId), new MarkLogCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    return false;
  }

  @Override
  public Class<MarkLogResult> getResponseClass() {
    return MarkLogResult.class;
  }

  public static class ReqFlowerMarkLog extends ApiRequestBody {
    public String identify_id;

    public ReqFlowerMarkLog(String identifyId) {
      this.identify_id = identifyId;
    }
  }

  public static class MarkLogResult extends ApiResponse {

  }
}
