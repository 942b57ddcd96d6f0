/*
 * Abstract base for response messages, with an empty concrete subclass.
 */
package com.nd.shihua.httprequest;

public abstract class RspMsgBase {
    public static class EmptyRsp extends RspMsgBase{

    }
}
