/*
 * Records a click on a flower image by sending its id as image_id under IMAGE_HIT. The reply is a
 * single ImageHitResult with no fields of its own, and ImageHitCallback wraps the caller's String
 * callback.
 */
package com.nd.toy.api.msg.user;

import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

/**
 * 鲜花图片点击记录
 */
public final class FlowerImageHit extends ApiRequest {

  public FlowerImageHit() {
    super(ApiAction.IMAGE_HIT);
  }

  public void recordImageHit(String imageId, final ApiCallback<String> callback) {
    send(new ReqFlowerImageHit(imageId), new ImageHitCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    return false;
  }

  @Override
  public Class<ImageHitResult> getResponseClass() {
    return ImageHitResult.class;
  }

  public static class ReqFlowerImageHit extends ApiRequestBody {
    public String image_id;

    public ReqFlowerImageHit(String imageId) {
      this.image_id = imageId;
    }
  }

  public static class ImageHitResult extends ApiResponse {

  }
}
