/*
 * Fetches the details of one flower by name under ApiAction.FLOWER_DETAIL. query builds a
 * FlowerDetailPara carrying the name and sends it with a FlowerDetailCallback that wraps the
 * caller's callback. getResponseClass makes the reply parse into FlowerDetailResult, a flat set of
 * string fields.
 */
package com.nd.toy.api.msg.user;

import com.google.gson.annotations.SerializedName;

import net.ApiCallback;
import request.ApiAction;
import request.ApiRequest;
import protocol.ApiRequestBody;
import protocol.ApiResponse;

public class FlowerDetail extends ApiRequest {

    public FlowerDetail() {
        super(ApiAction.FLOWER_DETAIL);
    }


    public void query(String name, ApiCallback<FlowerDetailResult> callback) {
        send(new FlowerDetailPara(name), new FlowerDetailCallback(this, callback));
    }


    @Override
    public Class<FlowerDetailResult> getResponseClass() {
        return FlowerDetailResult.class;
    }


    /**
     * Every field is a String, including id. Keys missing from the reply leave their fields null
     * when Gson parses it.
     */
    public static class FlowerDetailResult extends ApiResponse {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
        @SerializedName("scienceName")
        public String scienceName;
        @SerializedName("genus")
        public String genus;
        @SerializedName("family")
        public String family;
        /**
         * The server keys mix camelCase (scienceName) and snake_case (nick_name, water_demand,
         * solid_demand). Each annotation must match the server key exactly, whatever the Java
         * field is called.
         */
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("info")
        public String info;
        @SerializedName("lifeform")
        public String lifeform;
        @SerializedName("sunlight")
        public String sunlight;
        @SerializedName("water_demand")
        public String waterDemand;
        @SerializedName("solid_demand")
        public String solidDemand;
        @SerializedName("description")
        public String description;
    }

    public class FlowerDetailPara extends ApiRequestBody {
        @SerializedName("name")
        public String name;


        public FlowerDetailPara(String name) {
            this.name = name;
        }
    }
}
