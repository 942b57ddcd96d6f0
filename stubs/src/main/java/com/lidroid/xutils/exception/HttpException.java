// Stand-in for xUtils' com.lidroid.xutils.exception.HttpException: a failed request, with its HTTP
// status code when the server answered (0 when it did not).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg, Throwable cause) {
        super(msg, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
