package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import callback.ApiCallback;
import request.ApiMethod;
import request.BaseRequest;
import protocol.BaseParam;
import protocol.BaseResult;

public class AddSuggest extends BaseRequest {

    public AddSuggest() {
        super(ApiMethod.ADD_SUGGEST);
    }


    /**
     * The content is sent as given; nothing here checks for null or empty text.
     */
    public void query(String content, ApiCallback<AddSuggestResult> callback) {
        send(new AddSuggestPara(content), new AddSuggestCallback(this, callback));
    }


    @Override
    public Class<AddSuggestResult> getResultClass() {
        return AddSuggestResult.class;
    }


    public static class AddSuggestResult extends BaseResult {
        @SerializedName("suggest_id")
        public int suggestId;

    }

    /**
     * This is an inner, non-static class, so it needs an enclosing AddSuggest; query builds it.
     */
    public class AddSuggestPara extends BaseParam {
        @SerializedName("content")
        public String content;


        public AddSuggestPara(String content) {
            this.content = content;

        }
    }
}
