package net;

/**
 * The result of a request, delivered on the main thread.
 */
public interface ApiCallback<T> {
    void onSuccess(T result);

    /** code is the server's error code, or the HTTP status, or -1 when no reply could be read. */
    void onFailure(int code, String msg);
}
