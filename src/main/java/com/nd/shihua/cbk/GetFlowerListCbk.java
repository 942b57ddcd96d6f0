package com.nd.shihua.cbk;

import java.util.List;

import model.FlowerPhoto;

/** The pictures of one flower species, or why they could not be had. */
public interface GetFlowerListCbk {
    void onSuccess(List<FlowerPhoto> photos);

    void onFailure(String msg);
}
