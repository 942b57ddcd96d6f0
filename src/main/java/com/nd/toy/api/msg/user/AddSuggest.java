/*
 * Sends a free-text suggestion under ApiAction.ADD_SUGGEST. query wraps the text in AddSuggestPara
 * and passes it to send, together with an AddSuggestCallback built from this request and the
 * caller's callback. getResponseClass tells the base class to parse the reply as AddSuggestResult,
 * whose only field is the int suggest_id.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import net.ApiCallback;
import request.ApiAction;
import request.ApiRequest;
import protocol.ApiRequestBody;
import protocol.ApiResponse;

public class AddSuggest extends ApiRequest {

    public AddSuggest() {
        super(ApiAction.ADD_SUGGEST);
    }


    public void query(String content, ApiCallback<AddSuggestResult> callback) {
        send(new AddSuggestPara(content), new AddSuggestCallback(this, callback));
    }


    @Override
    public Class<AddSuggestResult> getResponseClass() {
        return AddSuggestResult.class;
    }


    public static class AddSuggestResult extends ApiResponse {
        @SerializedName("suggest_id")
        public int suggestId;

    }

    /**
     * A non-static inner class, so it can only be created through an AddSuggest instance, as query
     * does.
     */
    public class AddSuggestPara extends ApiRequestBody {
        @SerializedName("content")
        public String content;


        public AddSuggestPara(String content) {
            this.content = content;

        }
    }
}
