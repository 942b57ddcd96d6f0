/*
 * Parses server JSON bodies with org.json into flat string maps or a FlowerResultItem, and hands
 * the flower list to Gson. For an empty string each method logs and returns an empty map or null.
 * A JSONException is printed and not rethrown, so the caller gets whatever was filled in before
 * the failure.
 */
package com.nd.shihua.httprequest;

import android.util.Log;

import com.google.gson.Gson;
import com.nd.shihua.items.Flower;
import com.nd.shihua.items.FlowerResultItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {
    /**
     * These constants are the JSON field names read from responses and also the keys of the maps
     * returned here.
     */
    public static final String ERROR = "error";
    public static final String OPENID = "openid";
    public static final String MESSAGE = "message";
    public static final String DATA = "data";
    public static final String FLOWERNAME = "flowerName";
    public static final String FLOWERDescription = "flowerDescription";

    /**
     * 解析服务器返回字符串json.
     *
     * @param result
     * @return 花名和花的描述
     */
    public static HashMap<String, String> parseHttpResponse(String result) {
        HashMap<String, String> results = new HashMap<String, String>();

        // result must not be null; an empty string only logs and returns an empty map.
        if (result.isEmpty()) {
            Log.d("错误", "解析字符串为空！！！");

        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Fields are read in order, so a body that has flowerName but lacks
                // flowerDescription returns a map holding only the name.
                results.put(FLOWERNAME, jsonObject.getString(FLOWERNAME));
                results.put(FLOWERDescription, jsonObject.getString(FLOWERDescription));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return results;
    }

    public static HashMap<String, String> parseOpenID(String result) {
        HashMap<String, String> results = new HashMap<String, String>();

        if (result.isEmpty()) {
            Log.d("错误", "解析字符串为空！！！");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // error is stored as text, so an error of 0 becomes "0".
                results.put(ERROR, String.valueOf(jsonObject.getInt(ERROR)));
                results.put(MESSAGE, jsonObject.getString(MESSAGE));

                // openid is nested inside data; if data is missing, the map still holds error and
                // message.
                JSONObject data = jsonObject.getJSONObject(DATA);
                results.put(OPENID, data.getString(OPENID));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return results;
    }


    /**
     * 解析返回的有用信息
     *
     * @param result
     * @return
     */
    public static FlowerResultItem parseIdentifyResult(String result) {

        // Stays null unless the code is 0, -1 or 1 and parsing succeeds, so callers must check for
        // null.
        FlowerResultItem resultItem = null;

        if (result.isEmpty()) {
            Log.d("错误", "解析字符串为空！！！");

        } else {

            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString returns a numeric value as text, so "error":0 and "error":"0" both
                // parse to 0.
                int errorCode = Integer.parseInt(jsonObject.getString(ERROR));
                String message = jsonObject.getString(MESSAGE);

                if (errorCode == 0) {
                    resultItem = new FlowerResultItem();
                    resultItem.error = 0;
                    resultItem.message = message;

                    JSONObject dataObj = jsonObject.getJSONObject(DATA);
                    Gson gson = new Gson();
                    // data is serialized again and given to Gson, which reads its flowers array
                    // into Flower objects through the @SerializedName keys.
                    Flower.FlowerList flowerList = gson.fromJson(dataObj.toString(), Flower.FlowerList.class);
                    // Without a flowers array the item keeps its initial empty list, so
                    // getFlower() does not return null here.
                    if(flowerList.flowers != null){
                        resultItem.getFlower().addAll(flowerList.flowers);
                    }
                } else if (errorCode == -1 || errorCode == 1) {
                    resultItem = new FlowerResultItem();
                    resultItem.error = errorCode;
                    resultItem.message = message;
                    Log.e("Identify", "err:" + errorCode + "; Message:" + message);
                } else {
                    Log.e("Identify", "err:" + errorCode + "; Message:" + message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultItem;
    }
}
