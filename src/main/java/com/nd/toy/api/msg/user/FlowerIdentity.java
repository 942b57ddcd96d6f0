/*
 * Sends a flower image for recognition. identify packs the image URL, top, coordinates, city and
 * address into a ReqFlowerIdentity under IDENTITY, and IdentityCallback wraps the caller's
 * callback. The reply is a list, parsed as IdentityResult, whose data array becomes the
 * identities.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import model.IdentityRecord;
import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

/**
 * 鲜花识别接口
 */
public final class FlowerIdentity extends ApiRequest {

  public FlowerIdentity() {
    super(ApiAction.IDENTITY);
  }

  /**
   * Coordinates are passed as lng then lat, unlike FlowerGeoSearch.searchFlowers.
   */
  public void identify(String imageUrl, int top, double lng, double lat, String city, String address, final ApiCallback<ArrayList<IdentityRecord>> callback) {
    send(new ReqFlowerIdentity(imageUrl, top, lng, lat, city, address), new IdentityCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    return true;
  }

  @Override
  public Class<IdentityResult> getResponseClass() {
    return IdentityResult.class;
  }

  public static class ReqFlowerIdentity extends ApiRequestBody {
    public String image_url;
    public int top;
    public double lng;
    public double lat;
    public String city;
    public String address;

    public ReqFlowerIdentity(String imageUrl, int top, double lng, double lat, String city, String address) {
      this.image_url = imageUrl;
      this.top=top;
      this.lng = lng;
      this.lat = lat;
      this.city = city;
      this.address = address;
    }
  }

  public static class IdentityResult extends ApiResponse {
    @SerializedName("data")
    public ArrayList<IdentityRecord> identities;
  }
}
