// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (5.x): nothing is sent, each call
// is kept in order in RECORDED, e.g. "onResume:MainActivity", "onPageStart:FragmentMyCheck",
// "onEvent:me:我的_消息".
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static void onResume(Context context) {
        RECORDED.add("onResume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        RECORDED.add("onPause:" + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        RECORDED.add("onPageStart:" + page);
    }

    public static void onPageEnd(String page) {
        RECORDED.add("onPageEnd:" + page);
    }

    public static void onEvent(String eventId, String label) {
        RECORDED.add("onEvent:" + eventId + ":" + label);
    }

    /**
     * No online parameters are fetched here, unlike Umeng, which downloads them from its servers.
     */
    public static void updateOnlineConfig(Context context) {
        RECORDED.add("updateOnlineConfig");
    }
}
