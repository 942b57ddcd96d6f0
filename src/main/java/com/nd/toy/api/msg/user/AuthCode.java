/*
 * Requests a verification code. requestAuthCode puts the phone, action and topic into a
 * ReqAuthCode body and sends it with an AuthCodeCallback wrapping the caller's callback. The
 * request uses the AUTH_CODE action and UserSession.TOPIC. It expects one AuthCodeResult object
 * rather than a list.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import net.ApiCallback;
import api.UserSession;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

/**
 * 获取验证码
 */
public final class AuthCode extends ApiRequest {

  public AuthCode() {
    super(ApiAction.AUTH_CODE);
  }

  public void requestAuthCode(String phone, String action, String topic, ApiCallback<String> callback) {
    ReqAuthCode code = new ReqAuthCode(phone, action);
    // The topic is set after construction because the body constructor takes only phone and
    // action.
    code.topic = topic;
    send(code, new AuthCodeCallback(this, callback));
  }

  @Override
  protected String getTopic() {
    return UserSession.TOPIC;
  }

  @Override
  public boolean isListResponse() {
    return false;
  }

  @Override
  public Class<AuthCodeResult> getResponseClass() {
    return AuthCodeResult.class;
  }

  public static class ReqAuthCode extends ApiRequestBody {

    @SerializedName("phone")
    public String phone;

    @SerializedName("action")
    public String action;

    @SerializedName("topic")
    public String topic;

    public ReqAuthCode(String phone, String action) {
      this.phone = phone;
      this.action = action;
    }
  }


  public static class AuthCodeResult extends ApiResponse {

  }
}
