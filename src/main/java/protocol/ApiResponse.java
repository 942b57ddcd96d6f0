package protocol;

import java.io.Serializable;

/**
 * A parsed reply. The server wraps every reply as {"code":0,"msg":"...","returnData":...}; the
 * returnData object (or, for a list, {"data":[...]}) is parsed into the request's response class.
 */
public abstract class ApiResponse implements Serializable {

    /** The server's message for this reply. */
    public transient String msg;

    /** Called once the reply has parsed, with the server's message, before the callback runs. */
    public void onResponse(String msg) {
    }

    /** For replies whose body carries nothing the caller reads. */
    public static class EmptyResponse extends ApiResponse {
    }
}
