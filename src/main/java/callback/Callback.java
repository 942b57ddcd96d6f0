package callback;

/**
 * The outcome of a piece of work, delivered on the main thread.
 */
public interface Callback<T> {
    void onResult(T result);

    void onError(String msg);
}
