// Stand-in for Umeng analytics' com.umeng.analytics.AnalyticsConfig (5.x): keeps the channel.
package com.umeng.analytics;

public class AnalyticsConfig {
    private static String channel;

    public static void setChannel(String name) {
        channel = name;
    }

    public static String getChannel() {
        return channel;
    }
}
