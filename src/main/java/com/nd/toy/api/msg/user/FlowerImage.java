/*
 * Looks up flower images by name. searchImages sends a ReqFlowerImage under IMAGE, with
 * ImageCallback around the caller's callback. The list reply is parsed as ImageResult, whose data
 * array fills images.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import model.ImageRecord;
import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

/**
 * 鲜花图片
 */
public final class FlowerImage extends ApiRequest {

  public FlowerImage() {
    super(ApiAction.IMAGE);
  }

  public void searchImages(String name, final ApiCallback<ArrayList<ImageRecord>> callback) {
    send(new ReqFlowerImage(name), new ImageCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    // True, matching the ArrayList of ImageRecord that the callback expects.
    return true;
  }

  @Override
  public Class<ImageResult> getResponseClass() {
    return ImageResult.class;
  }

  public static class ReqFlowerImage extends ApiRequestBody {
    public String name;

    public ReqFlowerImage(String name) {
      this.name = name;
    }
  }

  public static class ImageResult extends ApiResponse {
    @SerializedName("data")
    public ArrayList<ImageRecord> images;
  }
}
