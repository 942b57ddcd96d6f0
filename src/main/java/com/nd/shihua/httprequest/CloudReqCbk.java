package com.nd.shihua.httprequest;

public abstract class CloudReqCbk {
    /**
     * 网络访问成功时的逻辑处理
     *
     * @param strResp http请求的返回字符串
     */
    public abstract void onSuccess(String strResp);

    /**
     * 网络访问失败时的逻辑处理
     *
     * @param strMsg 错误信息
     */
    public abstract void onFailure(String strMsg);
}
