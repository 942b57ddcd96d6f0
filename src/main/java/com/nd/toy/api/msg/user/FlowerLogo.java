/*
 * Requests the logo for this device. getLogo sends a ReqFlowerLogo carrying mac_id under LOGO,
 * with LogoCallback wrapping the caller's callback. That callback receives the parsed LogoResult
 * with logo, user_name, name and localpath.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;
import com.nd.base.AppUtils;

import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

/**
 * 鲜花logo请求接口
 */
public final class FlowerLogo extends ApiRequest {

  public FlowerLogo() {
    super(ApiAction.LOGO);
  }

  public void getLogo(final ApiCallback<LogoResult> callback) {
    // The MAC address is looked up from the app context on every call, so each request carries the
    // value current at send time.
    send(new ReqFlowerLogo(AppUtils.getLocalMacAddressFromIp(AppUtils.getAppContext()))
        , new LogoCallback(this, callback));
  }

  @Override
  public boolean isListResponse() {
    return false;
  }

  @Override
  public Class<LogoResult> getResponseClass() {
    return LogoResult.class;
  }

  public static class ReqFlowerLogo extends ApiRequestBody {
    public String mac_id;

    public ReqFlowerLogo(String macId) {
      this.mac_id = macId;
    }
  }

  public static class LogoResult extends ApiResponse {

    @SerializedName("logo")
    public String logo;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("name")
    public String name;


    @SerializedName("localpath")
    public String localPath;
  }
}
