/*
 * Builds and sends the app's HTTP requests to one host through the xUtils HttpUtils client. Each
 * call creates its own client and returns at once, and the result arrives later through a
 * callback. The instance methods take a raw xUtils RequestCallBack and leave the response to the
 * caller. The static methods go through sendReq, which turns the xUtils callback into a
 * CloudReqCbk that carries only the body string. getMineUploads and getFlowerImages then parse
 * that body with Gson, check its error field and pass either a list or a failure message to their
 * own callback type.
 */
package com.nd.shihua.httprequest;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nd.shihua.cbk.GetFlowerListCbk;
import com.nd.shihua.cbk.GetRecentUploadCbk;
import com.nd.shihua.cbk.IdentifyFlowerCbk;
import com.nd.shihua.data.UserData;
import com.nd.shihua.items.RecentUpload;
import com.nd.shihua.rsp.RspFlowerImages;
import com.nd.shihua.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HttpPostUtils {

    /**
     * hostUrl
     */
    private static final String HOST_URL = "http://api.example/";

    /**
     * UserId
     */
    private static final String URL_ID_REQUEST = HOST_URL + "user/create";

    /**
     * FlowerId
     */
    private static final String URL_FLOWER_REQUEST = HOST_URL + "flower/create";

    /**
     * token
     */
    private static final String GET_TOKEN = HOST_URL + "token";

    /**
     * Form field that carries the Android SDK level in askForUserID.
     */
    private static final String SYSTEM_VERSION = "system_version";

    /**
     * 系统字段
     */
    private static final String SYSTEM_NAME = "system_name";

    /**
     * Form field that carries the user id in the identify request.
     */
    private static final String OPEN_ID = "openid";

    /**
     * 图片地址字符串
     */
    private static final String IMAGE_VALUE = "image_url";

    /**
     * 最佳匹配的个数
     */
    public static final int TOP_MATCH_NUM = 5;

    /**
     * 百科网页的URL前缀
     */
    public static final String WIKI_URL = "wiki?name=";

    /**
     * Also the prefix of the share URL: shareApp appends the openid as given, so an openid of 42
     * gives HOST_URL + "flower/42".
     */
    public static final String URL_FLOWER_ROOT = HOST_URL + "flower/";

    /**
     * 得到系统用户id.
     *
     * @param responseCallback
     */
    public void askForUserID(RequestCallBack<String> responseCallback) {

        // 版本信息
        RequestParams parm = new RequestParams();
        // SDK_INT is concatenated onto "" so it is sent as text; on API level 21 the field value
        // is "21".
        parm.addBodyParameter(SYSTEM_VERSION, "" + android.os.Build.VERSION.SDK_INT);
        parm.addBodyParameter(SYSTEM_NAME, "ANDROID");

        HttpUtils httpUtils = new HttpUtils();
        // POST sends the two fields as the form body, and the response goes straight to the
        // caller's callback without being parsed here.
        httpUtils.send(HttpRequest.HttpMethod.POST, URL_ID_REQUEST, parm, responseCallback);

    }

    /**
     * 用户的认花请求.
     *
     * @param openid
     * @param base64Pic
     * @param responseCallback
     */
    public void askForFlowerIdentify(String openid, String base64Pic,
                                     RequestCallBack<String> responseCallback) {

        // 上传图片的base64字节流
        RequestParams parm = new RequestParams();
        parm.addBodyParameter(OPEN_ID, openid);
        parm.addBodyParameter(IMAGE_VALUE, base64Pic);
        // Asks the server for its top matches; with TOP_MATCH_NUM at 5 the form gets "top"="5".
        parm.addBodyParameter("top", String.valueOf(TOP_MATCH_NUM));

        // This client is built with a timeout of 30 * 1000 ms, that is 30 seconds, while the other
        // requests in this class use the default constructor.
        HttpUtils httpUtils = new HttpUtils(30 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, URL_FLOWER_REQUEST, parm, responseCallback);
    }


    /**
     * 用户的认花请求.
     *
     * @param openid
     * @param base64Pic
     * @param requestCallback
     */
    public void askForFlowerIdentify(String openid, String base64Pic,
                                     IdentifyFlowerCbk requestCallback) {
        RequestCallBack<String> cbk = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        };
        // 上传图片的base64字节流
        RequestParams parm = new RequestParams();
        parm.addBodyParameter(OPEN_ID, openid);
        parm.addBodyParameter(IMAGE_VALUE, base64Pic);
        parm.addBodyParameter("top", String.valueOf(TOP_MATCH_NUM));

        HttpUtils httpUtils = new HttpUtils(30 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, URL_FLOWER_REQUEST, parm, cbk);
    }

    /**
     * 得到APP的分享地址.
     *
     * @param openid
     * @param responseCallBack
     */
    public void shareApp(String openid, RequestCallBack<String> responseCallBack) {
        // 拼接http请求字符串
        String share_url = URL_FLOWER_ROOT + openid;
        HttpUtils httpUtils = new HttpUtils();
        // GET with no body parameters; the openid is sent only as part of the path.
        httpUtils.send(HttpRequest.HttpMethod.GET, share_url, responseCallBack);
    }

    /**
     * 获得Token.
     *
     * @param responseCallback
     */
    public void getToken(RequestCallBack<String> responseCallback) {

        String key_value = "YOUR_API_KEY";

        String apiKey = "key=" + key_value;

        HttpUtils httpUtils = new HttpUtils();

        // The key goes in the query string, so the request URL is HOST_URL + "token?key=" +
        // key_value; params is null because there is no body.
        httpUtils.send(HttpRequest.HttpMethod.GET, GET_TOKEN + "?" + apiKey, null, responseCallback);
    }


    /**
     * 得到花详情的URL地址.
     *
     * @param flowerName
     * @return
     */
    public static String getFlowerDetailUrl(String flowerName) {
        // A null or empty name returns "" instead of a wiki URL, so callers must check for an
        // empty result.
        if (TextUtils.isEmpty(flowerName)) {
            return "";
        }
        // The name is passed through Utils.chineseToUrl before it is appended after "wiki?name=".
        return HOST_URL + WIKI_URL + Utils.chineseToUrl(flowerName);
    }

    /**
     * 获取我的拍摄图片.
     * @param cbk
     */
    public static void getMineUploads(final GetRecentUploadCbk cbk) {
        // The user comes from UserData.USER_ID, and only page 0 is requested.
        String url = HOST_URL + "images?page=0&openid=" + UserData.USER_ID;
        // sendReq passes "" when the response has no body, and that case falls into the
        // empty-result branch below.
        sendReq(HttpRequest.HttpMethod.GET, url, null, new CloudReqCbk() {
                    @Override
                    public void onSuccess(String rsp) {
                        if(TextUtils.isEmpty(rsp)){
                            cbk.onFailure("emtpy result");
                        } else {
                            Gson gson = new Gson();
                            // Gson maps error, message and data onto RecentUpload. A body that is
                            // not valid JSON throws here, and the catch in sendReq turns that into
                            // a call to the onFailure method below.
                            RecentUpload imagesRsp = gson.fromJson(rsp, RecentUpload.class);
                            // Any nonzero code counts as failure; an error of 2 is reported as
                            // "response error:2".
                            if (imagesRsp.error != 0) {
                                cbk.onFailure("response error:" + imagesRsp.error);
                            } else {
                                // An empty image list is also treated as failure, so cbk.onSuccess
                                // only ever receives a list with at least one item.
                                if (imagesRsp.data == null || imagesRsp.data.images == null || imagesRsp.data.images.size() <= 0) {
                                    cbk.onFailure("no image list");
                                } else {
                                    // Each UploadFlower becomes an UploadItem that holds the first
                                    // match's name, score and thumbnail next to the full match
                                    // list.
                                    List<RecentUpload.UploadItem> list = new ArrayList<RecentUpload.UploadItem>();
                                    for(RecentUpload.UploadFlower flower : imagesRsp.data.images){
                                        RecentUpload.UploadItem item = new RecentUpload.UploadItem();
                                        item.userId = flower.userId;
                                        item.date = flower.date;
                                        item.imageUrl = flower.imageUrl;
                                        // Element 0 is taken as the best match in the order the
                                        // server sent; no sorting is done here.
                                        if(flower.flowers != null && flower.flowers.size() > 0){
                                            item.bestMatchName= flower.flowers.get(0).flower_class;
                                            item.bestMatchScore = flower.flowers.get(0).score;
                                            item.bestMatchThumb = flower.flowers.get(0).thumbUrl;
                                        } else {
                                            // With no matches the item shows the name "未知" with
                                            // score 0 and an empty thumbnail, and item.flowers
                                            // keeps the null or empty list as it was received.
                                            item.bestMatchName = "未知";
                                            item.bestMatchScore = 0;
                                            item.bestMatchThumb = "";
                                        }
                                        item.flowers = flower.flowers;
                                        list.add(item);
                                    }
                                    cbk.onSuccess(list);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        // Transport errors and exceptions thrown by the parsing above both arrive
                        // here with the " error String:" prefix from sendReq and are passed on
                        // unchanged.
                        cbk.onFailure(s);
                    }
                });
    }

    /**
     *
     * @param flowerName
     * @param cbk
     */
    public static void getFlowerImages(String flowerName, final GetFlowerListCbk cbk){
        // Same flow as getMineUploads, but the parsed detail list is handed to cbk without being
        // reshaped.
        String url = HOST_URL + "flowers?flower_class=" + Utils.chineseToUrl(flowerName);
        sendReq(HttpRequest.HttpMethod.GET, url, null, new CloudReqCbk() {
            @Override
            public void onSuccess(String rsp) {
                if(TextUtils.isEmpty(rsp)){
                    cbk.onFailure("emtpy result");
                } else {
                    Gson gson = new Gson();
                    RspFlowerImages imagesRsp = gson.fromJson(rsp, RspFlowerImages.class);
                    if (imagesRsp.error != 0) {
                        cbk.onFailure("response error:" + imagesRsp.error);
                    } else {
                        if (imagesRsp.data == null || imagesRsp.data.detailList == null || imagesRsp.data.detailList.size() <= 0) {
                            cbk.onFailure("no image list");
                        } else {
                            cbk.onSuccess(imagesRsp.data.detailList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                // The underlying error text is dropped, so the caller gets this one fixed message
                // whether the cause was the network or an exception during parsing.
                cbk.onFailure("网络连接中断，请稍等再试。");
            }
        });
    }

    /**
     *
     * @param reqType
     * @param url
     * @param params
     * @param cbk
     */
    public static void sendReq(HttpRequest.HttpMethod reqType, String url, RequestParams params, final CloudReqCbk cbk){
        HttpUtils httpUtils = new HttpUtils();
        // Reduces the xUtils ResponseInfo to its result string before handing it to cbk.
        httpUtils.send(reqType, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The try also covers cbk.onSuccess itself, so an exception thrown by the caller's
                // parsing is sent to cbk.onFailure along with its message.
                try {
                    // A missing ResponseInfo or result becomes onSuccess("") rather than a
                    // failure, so every CloudReqCbk must handle an empty body.
                    if (responseInfo != null && responseInfo.result != null) {
                        cbk.onSuccess(responseInfo.result);
                    } else {
                        if (cbk != null)
                            cbk.onSuccess("");
                    }
                } catch (Exception ex) {
                    cbk.onFailure(" error String:" + ex.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String s) {
                // A message m from xUtils reaches the callback as " error String:" + m; the
                // HttpException itself is not passed on.
                cbk.onFailure(" error String:"
                        + s);
            }

        });
    }
}
