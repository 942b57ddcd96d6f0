// Stand-in for the Baidu location SDK: how often to report fixes.
package com.baidu.location;

public class LocationClientOption {
    String coorType;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; 0 or less reports one fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
