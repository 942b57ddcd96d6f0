// Stand-in for xUtils' com.lidroid.xutils.http.ResponseInfo: a successful reply's status and body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
