/*
 * Gson model of the uploads response, plus the UploadItem built from it by
 * HttpPostUtils.getMineUploads. Helper methods wrap an UploadItem list under a "list" key to turn
 * it into a JSON string and back.
 */
package com.nd.shihua.items;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentUpload{
    public int error;
    public String message;
    @SerializedName("data")
    public DataRsp data;

    /**
     * The list is wrapped in AssitantForSerialize, so the JSON is an object of the form
     * {"list":[...]}, which jsonToUploadList reads back.
     */
    public static String uploadListToString(List<UploadItem> list){
        Gson gson = new Gson();
        AssitantForSerialize tmp = new AssitantForSerialize(list);
        return gson.toJson(tmp);
    }

    /**
     * Expects JSON written by uploadListToString; an object without a "list" key gives a null
     * list.
     */
    public static List<UploadItem> jsonToUploadList(String json){
        Gson gson = new Gson();
        AssitantForSerialize temp = gson.fromJson(json, AssitantForSerialize.class);
        return temp.items;
    }

    public static class DataRsp{
        @SerializedName("images")
        public List<UploadFlower> images;
    }

    public static class UploadFlower{
        @SerializedName("id")
        public int id;
        @SerializedName("user_id")
        public long userId;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("date")
        public String date;
        @SerializedName("flowers")
        public List<Flower> flowers;
    }

    /**
     * These fields have no annotations, so Gson uses the Java names, such as bestMatchScore, when
     * saving and restoring.
     */
    public static class UploadItem{
        public long userId;
        public String imageUrl;
        public String date;
        public List<Flower> flowers;
        public String bestMatchName;
        public double bestMatchScore;
        public String bestMatchThumb;
    }

    public static class AssitantForSerialize{
        @SerializedName("list")
        public List<UploadItem> items;
        public AssitantForSerialize(List<UploadItem> list){
            items = list;
        }
    }
}
