/*
 * Phone-binding request under UserAction.BIND_PHONE. It takes its topic from
 * net.UserSession.getTopic() and parses the reply as an EmptyResponse.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import actions.UserAction;
import net.UserSession;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import protocol.ResultCallback;
import request.ApiRequest;

public class BindPhone extends ApiRequest {

  public BindPhone() {
    super(UserAction.BIND_PHONE);
  }

  @Override
  protected String getTopic() {
    return UserSession.getTopic();
  }

  @Override
  public Class<? extends ApiResponse> getResponseClass() {
    return ApiResponse.EmptyResponse.class;
  }

  /**
   * Builds a fresh BindPhone on each call and sends the phone, code and password, with
   * BindPhoneCallback wrapping cb.
   */
  public static void bindPhone(String phone, String authCode, final String password, final ResultCallback cb) {
    new BindPhone()
        .send(new ReqBindPhone(phone, authCode, password), new BindPhoneCallback(cb));
  }

  public static class ReqBindPhone extends ApiRequestBody {

    @SerializedName("phone")
    public String phone;

    /**
     * The auth code is sent under the JSON key code.
     */
    @SerializedName("code")
    public String code;

    @SerializedName("password")
    public String password;

    public ReqBindPhone(String phone, String code, String password) {
      this.phone = phone;
      this.code = code;
      this.password = password;
    }
  }
}
