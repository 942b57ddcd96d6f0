// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker: a marker put on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Marker {
    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }
}
