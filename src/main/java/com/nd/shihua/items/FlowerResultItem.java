/*
 * Result of one identification request: the server's error code and message plus the matched
 * flowers, whose list starts out empty rather than null.
 */
package com.nd.shihua.items;

import java.util.ArrayList;
import java.util.List;

/**
 * 辨花结果数据.
 */
public class FlowerResultItem{


    public int error;

    public String message;

    public List<Flower> flowers = new ArrayList<Flower>();

    public List<Flower> getFlower() {
        return flowers;
    }

    public String getMessage() {
        return message;
    }

    public int getError() {
        return error;
    }

}
