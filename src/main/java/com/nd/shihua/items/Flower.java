/*
 * Gson model for one flower match, with wrappers for a list of matches and for a single match;
 * @SerializedName maps JSON keys such as thumb_url onto the Java fields.
 */
package com.nd.shihua.items;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Flower {
    @SerializedName("id")
    public int id;
    @SerializedName("flower_class")
    public String flower_class;
    @SerializedName("score")
    public double score;
    @SerializedName("description")
    public String description;
    @SerializedName("thumb_url")
    public String thumbUrl;

    public static class FlowerList{
        @SerializedName("flowers")
        public List<Flower> flowers;
    }

    public static class FlowerItem{
        @SerializedName("flower")
        public Flower flower;
    }
}
