package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import request.ApiAction;
import request.ApiRequest;
import protocol.ApiResponse;
import protocol.ApiRequestBody;
import model.FlowerClassicItem;
import net.ApiCallback;

/**
 * 精彩设置
 *
 * @filename FlowerSetTagClassic.java
 */
public final class FlowerSetTagClassic extends ApiRequest {
    public FlowerSetTagClassic() {
        super(ApiAction.SET_TAG_CLASSIC);
    }

    /**
     * Sends user_id and name with the paging values rows and page. Entries come back as a
     * FlowerClassicItem list.
     */
    public void requestSetTagClassic(String user_id, String name, int rows, int page, ApiCallback<ArrayList<FlowerClassicItem>> listener) {
        send(new ReqFlowerSetTagClassic(user_id,name,rows,page), new FlowerSetTagClassicHandler(this, listener));
    }

    /**
     * True, because data is parsed into a list.
     */
    @Override
    public boolean isListResponse() {
        return true;
    }

    @Override
    public Class<FlowerSetTagClassicResponse> getResponseClass() {
        return FlowerSetTagClassicResponse.class;
    }

    /**
     * The field names, including user_id, are the request keys as written.
     */
    public static class ReqFlowerSetTagClassic extends ApiRequestBody {

        public String user_id;
        public String name;
        public int rows;
        public int page;

        public ReqFlowerSetTagClassic(String user_id, String name, int rows, int page) {
            this.user_id = user_id;
            this.name = name;
            this.rows = rows;
            this.page = page;
        }
    }

    public static class FlowerSetTagClassicResponse extends ApiResponse {

        /**
         * The reply's data array fills entries.
         */
        @SerializedName("data")
        public ArrayList<FlowerClassicItem> entries;
    }
}
