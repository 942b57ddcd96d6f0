package testing;

import net.ApiCallback;

/** Keeps what a request delivered: its result, or its failure's code and message. */
public class Recorder<T> implements ApiCallback<T> {
    public volatile T result;
    public volatile Integer failureCode;
    public volatile String failureMsg;

    @Override
    public void onSuccess(T result) {
        this.result = result;
    }

    @Override
    public void onFailure(int code, String msg) {
        failureCode = code;
        failureMsg = msg;
    }

    public boolean done() {
        return result != null || failureCode != null;
    }
}
