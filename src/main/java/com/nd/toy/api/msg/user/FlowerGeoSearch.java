/*
 * Searches flowers by location and name. searchFlowers packs coordinates, name, city and paging
 * into a ReqFlowerGeoSearch and sends it under GEO_SEARCH, with a GeoSearchCallback around the
 * caller's callback. The reply is treated as a list and parsed as GeoSearchResult, whose data
 * array becomes the flowers list.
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
 * 鲜花搜索地点和名称
 */
public final class FlowerGeoSearch extends ApiRequest {

  public FlowerGeoSearch() {
    super(ApiAction.GEO_SEARCH);
  }

  /**
   * Takes lat before lng, the reverse of the order in FlowerIdentity.identify.
   */
  public void searchFlowers(double lat, double lng, String name, String city, int page, int row, final ApiCallback<ArrayList<FlowerRecord>> callback) {
    send(new ReqFlowerGeoSearch(lat, lng, name, city, page, row), new GeoSearchCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    return true;
  }

  @Override
  public Class<GeoSearchResult> getResponseClass() {
    return GeoSearchResult.class;
  }

  public static class ReqFlowerGeoSearch extends ApiRequestBody {
    public double lat;
    public double lng;
    public String name;
    public String city;

    public int page;
    public int row;

    public ReqFlowerGeoSearch(double lat, double lng, String name, String city, int page, int row) {
      this.lat = lat;
      this.lng = lng;
      this.name = name;
      this.city = city;
      this.page = page;
      this.row = row;
    }
  }

  public static class GeoSearchResult extends ApiResponse {
    @SerializedName("data")
    public ArrayList<FlowerRecord> flowers;
  }
}
