// Stand-in for Baidu analytics' com.baidu.mobstat.StatService: nothing is sent, each call is kept in
// order in RECORDED, e.g. "onResume:MeActivity", "onPageStart:FragmentMyPublish".
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static void onResume(Context context) {
        RECORDED.add("onResume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        RECORDED.add("onPause:" + context.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String page) {
        RECORDED.add("onPageStart:" + page);
    }

    public static void onPageEnd(Context context, String page) {
        RECORDED.add("onPageEnd:" + page);
    }
}
