package com.nd.shihua.rsp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.FlowerPhoto;

/** Reply to the flower-images request: {"error", "message", "data": {"detail_list": [{"imageUrl"}]}}. */
public class RspFlowerImages {
    public int error;
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("detail_list")
        public List<FlowerPhoto> detailList;
    }
}
