package api;

import android.util.Base64;

import com.nd.shihua.application.AppContext;
import com.nd.toy.api.msg.user.AuthCode;
import com.nd.toy.api.msg.user.FlowerLogo;
import com.nd.toy.api.msg.user.FlowerPushLog;
import com.nd.toy.api.msg.user.FlowerUserEdit;
import com.nd.toy.api.msg.user.PhoneRegister;
import com.nd.toy.api.msg.user.UserDetail;

import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import request.ApiAction;
import request.ApiRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import crypto.PasswordEncoder;
import model.FlowerPushItem;
import model.MessageItem;

/**
 * The app's calls to the server. Each sends through the msg class whose request it is, or through
 * ApiRequest itself where none fits.
 */
public class ApiClient {

    /** The raw reply: its HTTP status and text, or the status of a failure. */
    public interface ApiCallBack {
        void onRequestBack(int statu, String result);

        void onError(int statusCode);
    }

    /** Whether an account, phone or nickname is taken. */
    public static class CheckResult extends ApiResponse {
        public boolean exists;
    }

    /** The login's token and user id, kept as the logged-in state. */
    public static class LoginResult extends ApiResponse {
        public String token;
        public String user_id;

        @Override
        public void onResponse(String msg) {
            AppContext.getInstance().setToken(token);
            AppContext.getInstance().setUserId(user_id);
            AppContext.getInstance().setLoggedIn(true);
        }
    }

    /** Where an uploaded image is served. */
    public static class UploadResult extends ApiResponse {
        public String url;
    }

    static class Body extends ApiRequestBody {
        String account;
        String phone;
        String password;
        String device_id;
        String nick_name;
        String id;
        String name;
        String data;
    }

    /** A request that no msg class makes. */
    static <T extends ApiResponse> void call(ApiAction action, final Class<T> type, Body body, ApiCallback<T> callback) {
        new ApiRequest(action) {
            @Override
            public Class<? extends ApiResponse> getResponseClass() {
                return type;
            }

            void go(Body body, ApiCallback<T> callback) {
                send(body, callback);
            }
        }.go(body, callback);
    }

    public static class FlowerApi {

        public static void getLogo(ApiCallback<FlowerLogo.LogoResult> callback) {
            new FlowerLogo().getLogo(callback);
        }

        /** Logs in with the plain password; the server receives it encoded. */
        public static void login(String deviceId, String account, String pwd, ApiCallback<LoginResult> callback) {
            Body body = new Body();
            body.device_id = deviceId;
            body.account = account;
            body.password = PasswordEncoder.encode(pwd);
            call(ApiAction.LOGIN, LoginResult.class, body, callback);
        }

        public static void checkAccount(String account, ApiCallback<CheckResult> callback) {
            Body body = new Body();
            body.account = account;
            call(ApiAction.CHECK_ACCOUNT, CheckResult.class, body, callback);
        }

        public static void checkPhone(String phone, ApiCallback<CheckResult> callback) {
            Body body = new Body();
            body.account = phone;
            call(ApiAction.CHECK_ACCOUNT, CheckResult.class, body, callback);
        }

        public static void checkNickName(String name, ApiCallback<CheckResult> callback) {
            Body body = new Body();
            body.nick_name = name;
            call(ApiAction.CHECK_NICKNAME, CheckResult.class, body, callback);
        }

        public static void sendSmsCode(String phone, ApiCallback<String> callback) {
            new AuthCode().requestAuthCode(phone, "sms", UserSession.TOPIC, callback);
        }

        /** pwd is already encoded; the callback gets the new user's id. */
        public static void register(String phone, String code, String pwd, String info, ApiCallback<Long> callback) {
            new PhoneRegister().requestRegister(phone, code, pwd, info, callback);
        }

        public static void updateProfile(String avatarUrl, String nickName, ApiCallback<FlowerUserEdit.FlowerUserEditResponse> callback) {
            new FlowerUserEdit().requestUserEdit(avatarUrl, nickName, callback);
        }

        public static void updateUserInfo(String avatarUrl, String nickName, ApiCallback<FlowerUserEdit.FlowerUserEditResponse> callback) {
            updateProfile(avatarUrl, nickName, callback);
        }

        /** Saves the nickname of the session's user (userId and token are the session's own). */
        public static void saveProfile(String userId, String nickName, String token, ApiCallback<FlowerUserEdit.FlowerUserEditResponse> callback) {
            updateProfile(null, nickName, callback);
        }

        public static void getUserDetail(String userId, ApiCallback<UserDetail.UserDetailResponse> callback) {
            new UserDetail().requestDetail(userId, callback);
        }

        public static void getMessages(int rows, int page, ApiCallback<ArrayList<FlowerPushItem>> callback) {
            new FlowerPushLog().requestPushLog(rows, page, callback);
        }

        public static void getMessageDetail(String id, final ApiCallback<MessageItem> callback) {
            Body body = new Body();
            body.id = id;
            call(ApiAction.MESSAGE_DETAIL, MessageDetail.class, body, new ApiCallback<MessageDetail>() {
                @Override
                public void onSuccess(MessageDetail result) {
                    callback.onSuccess(result.message);
                }

                @Override
                public void onFailure(int code, String msg) {
                    callback.onFailure(code, msg);
                }
            });
        }

        // the profile and the user's records

        /** The user's uploaded records (the session's user for an empty id), newest first. */
        public static void getMyIdentify(String userId, int rows, int page, ApiCallback<ArrayList<model.FlowerRecord>> callback) {
            new com.nd.toy.api.msg.user.FlowerMyIdentify().getMyIdentify(userId, rows, page, callback);
        }

        public static void getUserFlowers(String userId, int rows, int page, ApiCallback<ArrayList<model.FlowerRecord>> callback) {
            getMyIdentify(userId, rows, page, callback);
        }

        public static void getIdentifyList(String userId, int rows, int page, ApiCallback<ArrayList<model.FlowerRecord>> callback) {
            getMyIdentify(userId, rows, page, callback);
        }

        /** The records the session's user identified, newest first. */
        public static void getMyCheck(int rows, int page, ApiCallback<ArrayList<model.FlowerRecord>> callback) {
            new com.nd.toy.api.msg.user.FlowerMyCheck().getMyCheck(rows, page, callback);
        }

        /** The records a user identified; with a name, only those identified as that name. */
        public static void getCheckedFlowers(String userId, String name, int rows, int page, ApiCallback<ArrayList<model.FlowerRecord>> callback) {
            RecordList.Req body = new RecordList.Req();
            body.user_id = userId;
            body.name = name;
            body.rows = rows;
            body.page = page;
            new RecordList(ApiAction.MY_CHECK).get(body, callback);
        }

        /** The city's users by identification count: user and count of each. */
        public static void getMedals(String city, double latitude, double longitude, ApiCallback<ArrayList<model.FlowerRecord>> callback) {
            new com.nd.toy.api.msg.user.FlowerRank().requestRank(city, latitude, longitude, callback);
        }

        /** The ranking of all places, a page at a time. */
        public static void getBoardList(int rows, int page, ApiCallback<ArrayList<model.FlowerRecord>> callback) {
            RecordList.Req body = new RecordList.Req();
            body.rows = rows;
            body.page = page;
            new RecordList(ApiAction.RANK).get(body, callback);
        }

        /** One record with the names it was identified as. */
        public static void getIdentifyDetail(String identifyId, ApiCallback<com.nd.toy.api.msg.user.FlowerIdentifyInfo.IdentifyInfoResult> callback) {
            new com.nd.toy.api.msg.user.FlowerIdentifyInfo().getIdentifyInfo(identifyId, callback);
        }

        /** action 1 likes the record, 0 takes the like back. */
        public static void setLike(String identifyId, int action, ApiCallback<String> callback) {
            new com.nd.toy.api.msg.user.FlowerLike().likeIdentify(identifyId, action, callback);
        }

        /** A list of records that no msg class asks for (by user id, or paged ranking). */
        static class RecordList extends ApiRequest {
            static class Req extends ApiRequestBody {
                String user_id;
                String name;
                int rows;
                int page;
            }

            static class Result extends ApiResponse {
                ArrayList<model.FlowerRecord> data;
            }

            RecordList(ApiAction action) {
                super(action);
            }

            @Override
            public boolean isListResponse() {
                return true;
            }

            @Override
            public Class<Result> getResponseClass() {
                return Result.class;
            }

            void get(Req body, final ApiCallback<ArrayList<model.FlowerRecord>> callback) {
                send(body, new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        callback.onSuccess(result.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                });
            }
        }

        // identifying and discovering other people's flowers

        /** Records of others, newest first: rows of them after the record flushId (0: from the newest). */
        public static void getFlowerList(int flushId, int rows, ApiCallback<ArrayList<model.FlowerRecord>> callback) {
            new com.nd.toy.api.msg.user.FlowerNewSearch().searchNew(flushId, rows,
                    new Then<com.nd.toy.api.msg.user.FlowerNewSearch.NewSearchResult, ArrayList<model.FlowerRecord>>(callback) {
                        @Override
                        ArrayList<model.FlowerRecord> map(com.nd.toy.api.msg.user.FlowerNewSearch.NewSearchResult result) {
                            return result.flowList == null ? new ArrayList<model.FlowerRecord>() : new ArrayList<model.FlowerRecord>(result.flowList);
                        }
                    });
        }

        /** Records of others, newest first, from offset on; returnData is their array. */
        public static void getFlowerList(int offset, int rows, ApiCallBack callback) {
            Listing body = new Listing();
            body.offset = offset;
            body.rows = rows;
            raw(ApiAction.FLOWER_LIST, body, callback);
        }

        /** Records whose name and city hold the given ones (empty: any), a page at a time. */
        public static void getLikeList(String name, String city, int rows, int page, ApiCallback<ArrayList<model.FlowerSearchResult>> callback) {
            new com.nd.toy.api.msg.user.FlowerSearch().requestSearch(name, city, rows, page, callback);
        }

        /** As getLikeList; returnData is the array of records. */
        public static void searchFlowers(String name, String city, int rows, int page, ApiCallBack callback) {
            Listing body = new Listing();
            body.name = name;
            body.city = city;
            body.rows = rows;
            body.page = page;
            raw(ApiAction.SEARCH, body, callback);
        }

        /** flowerInfo: the flower as JSON (model.FlowerInfo); the user identifies it as its name. */
        public static void identify(String flowerInfo, ApiCallback<String> callback) {
            model.FlowerInfo info = new com.google.gson.Gson().fromJson(flowerInfo, model.FlowerInfo.class);
            new com.nd.toy.api.msg.user.FlowerTag().requestTag(info.id, info.name, callback);
        }

        /** The tags (flower names) holding the keyword; needFusion is not sent. */
        public static void getFlowerByKeyword(String keyword, String needFusion, ApiCallback<ArrayList<model.FlowerTagItem>> callback) {
            new com.nd.toy.api.msg.user.FlowerSearchTag().requestSearchTag(keyword, callback);
        }

        /** The tag of exactly that name, if there is one. */
        public static void getFlowerByName(final String name, String needFusion, ApiCallback<ArrayList<model.FlowerTagItem>> callback) {
            getFlowerByKeyword(name, needFusion, new Then<ArrayList<model.FlowerTagItem>, ArrayList<model.FlowerTagItem>>(callback) {
                @Override
                ArrayList<model.FlowerTagItem> map(ArrayList<model.FlowerTagItem> tags) {
                    ArrayList<model.FlowerTagItem> named = new ArrayList<model.FlowerTagItem>();
                    for (model.FlowerTagItem tag : tags) {
                        if (tag.name.equals(name)) {
                            named.add(tag);
                        }
                    }
                    return named;
                }
            });
        }

        /** What is known about the flower of that name (tagId is not sent). */
        public static void getFlowerDetail(String flowerName, int tagId, ApiCallback<com.nd.toy.api.msg.user.FlowerDetail.FlowerDetailResult> callback) {
            getFlowerInfo(flowerName, callback);
        }

        /** Who identified the record as what: returnData is the array of {userId, nickName, avatar, name}. */
        public static void getCertifyList(String id, ApiCallBack callback) {
            getCertifyPage(id, 0, callback);
        }

        /** As getCertifyList, 20 a page; a page below 1 gives them all. */
        public static void getCertifyPage(String id, int page, ApiCallBack callback) {
            Listing body = new Listing();
            body.identify_id = id;
            body.page = page;
            raw(ApiAction.CERTIFIERS, body, callback);
        }

        /** The identifications of the record, as getCertifyList (the session is the request's own). */
        public static void getComments(String originalId, String sessionId, ApiCallBack callback) {
            getCertifyList(originalId, callback);
        }

        /** The user names the record tag; returnData is true. */
        public static void addTag(String id, String tag, ApiCallBack callback) {
            Listing body = new Listing();
            body.identify_id = id;
            body.name = tag;
            raw(ApiAction.SET_TAG, body, callback);
        }

        /** The user names the record; the callback gets the name. */
        public static void addTag(String id, final String name, ApiCallback<String> callback) {
            new com.nd.toy.api.msg.user.FlowerSetTag().requestSetTag(id, name, new Then<String, String>(callback) {
                @Override
                String map(String msg) {
                    return name;
                }
            });
        }

        /** Makes a new tag (flower name) that can be given; the callback gets the name. */
        public static void createTag(final String name, ApiCallback<String> callback) {
            new com.nd.toy.api.msg.user.FlowerNewTag().requestNewTag(null, name, new Then<String, String>(callback) {
                @Override
                String map(String msg) {
                    return name;
                }
            });
        }

        /** The session's user likes record id (userId is the same user); returnData is true. */
        public static void like(String userId, String id, ApiCallBack callback) {
            Listing body = new Listing();
            body.user_id = userId;
            body.identify_id = id;
            raw(ApiAction.PRAISE, body, callback);
        }

        /** The session's user likes the record. */
        public static void like(String id, ApiCallback<String> callback) {
            setLike(id, 1, callback);
        }

        /** A reply to the record's identifications: the user identifies it as content. */
        public static void reply(String originalId, String content, ApiCallback<String> callback) {
            new com.nd.toy.api.msg.user.FlowerTag().requestTag(originalId, content, callback);
        }

        /** A record's detail (status is not sent). */
        public static void getDetail(String originalId, int status, ApiCallback<com.nd.toy.api.msg.user.FlowerIdentifyInfo.IdentifyInfoResult> callback) {
            getIdentifyDetail(originalId, callback);
        }

        static class Listing extends ApiRequestBody {
            String identify_id;
            String user_id;
            String name;
            String city;
            int offset;
            int rows;
            int page;
        }

        /** Sends a request whose reply the caller reads as it came: status 200 and its text. */
        static void raw(ApiAction action, ApiRequestBody body, final ApiCallBack callback) {
            new ApiRequest(action) {
            }.sendForText(body, new ApiCallback<String>() {
                @Override
                public void onSuccess(String text) {
                    callback.onRequestBack(200, text);
                }

                @Override
                public void onFailure(int code, String msg) {
                    callback.onError(code);
                }
            });
        }

        /** Hands a reply on to callback as the value it wants. */
        abstract static class Then<A, B> implements ApiCallback<A> {
            private final ApiCallback<B> callback;

            Then(ApiCallback<B> callback) {
                this.callback = callback;
            }

            abstract B map(A result);

            @Override
            public void onSuccess(A result) {
                callback.onSuccess(map(result));
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        }

        // nearby flowers: map, explore, flower detail

        /** Records near the point, nearest first; name (a flower or a place) narrows them. */
        public static void getNearbyFlowers(double lat, double lng, String name, String city, int page, int row,
                                            ApiCallback<ArrayList<model.FlowerRecord>> callback) {
            new com.nd.toy.api.msg.user.FlowerGeoSearch().searchFlowers(lat, lng, name, city, page, row, callback);
        }

        /** Places near the point, nearest first. */
        public static void getNearbyPois(double lng, double lat, ApiCallback<com.nd.toy.api.msg.user.PoiList.PoiListResult> callback) {
            new com.nd.toy.api.msg.user.PoiList().query(lng, lat, callback);
        }

        /** The city as a place: its counts, picture and latest flowers. */
        public static void getCityPois(String city, ApiCallback<com.nd.toy.api.msg.user.PoiDetail.PoiDetailResult> callback) {
            new com.nd.toy.api.msg.user.PoiDetail().query(city, null, callback);
        }

        /** The flowers found most often. */
        public static void getRecommendations(ApiCallback<com.nd.toy.api.msg.user.GeoRecommendReq.GeoRecommendReqResult> callback) {
            new com.nd.toy.api.msg.user.GeoRecommendReq().query(null, null, 0, 0, callback);
        }

        public static void getFlowerInfo(String name, ApiCallback<com.nd.toy.api.msg.user.FlowerDetail.FlowerDetailResult> callback) {
            new com.nd.toy.api.msg.user.FlowerDetail().query(name, callback);
        }

        /** Photos of the flower of that name, nearest first. */
        public static void getRelatedFlowers(double lat, double lng, String name, String city, int page, int rows,
                                             ApiCallback<ArrayList<model.FlowerInfo>> callback) {
            new com.nd.toy.api.msg.user.RecentFlowerDetail().query(lat, lng, name, city, page, rows, callback);
        }

        public static void addSuggest(String content, ApiCallback<com.nd.toy.api.msg.user.AddSuggest.AddSuggestResult> callback) {
            new com.nd.toy.api.msg.user.AddSuggest().query(content, callback);
        }

        // the main screen

        /** A guest token for this device. */
        public static void requestToken(ApiCallback<com.nd.toy.api.msg.user.FlowerVisitLogin.FlowerVisitLoginResponse> callback) {
            new com.nd.toy.api.msg.user.FlowerVisitLogin().requestVisitLogin(callback);
        }

        /** What the picture at imageUrl may be, best first, at most rows of them (one page). */
        public static void getMatchList(String imageUrl, String city, int rows, int page, ApiCallback<ArrayList<model.IdentityRecord>> callback) {
            new com.nd.toy.api.msg.user.FlowerIdentity().identify(imageUrl, rows, 0, 0, city, null, callback);
        }

        /** Publishes the user's last recognised picture as a record of that name; the callback gets its id. */
        public static void uploadRecord(String name, int confidence, double latitude, double longitude, String write_time,
                                        String location_name, final ApiCallback<String> callback) {
            RecordBody body = new RecordBody();
            body.name = name;
            body.confidence = confidence;
            body.latitude = latitude;
            body.longitude = longitude;
            body.write_time = write_time;
            body.location_name = location_name;
            call(ApiAction.UPLOAD_RECORD, RecordId.class, body, new ApiCallback<RecordId>() {
                @Override
                public void onSuccess(RecordId result) {
                    callback.onSuccess(result.id);
                }

                @Override
                public void onFailure(int code, String msg) {
                    callback.onFailure(code, msg);
                }
            });
        }

        /** A record's detail (subject is not sent). */
        public static void getDetail(String id, String subject, ApiCallback<com.nd.toy.api.msg.user.FlowerIdentifyInfo.IdentifyInfoResult> callback) {
            getIdentifyDetail(id, callback);
        }

        /** The web page about the flower of that name. */
        public static String getFlowerDetailUrl(String flowerName) {
            try {
                return UserSession.getApiHost() + "/flower/page?name=" + java.net.URLEncoder.encode(flowerName, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Pictures of the flower of that name. */
        public static void getFlowerImages(String flowerName, ApiCallback<ArrayList<model.ImageRecord>> callback) {
            new com.nd.toy.api.msg.user.FlowerImage().searchImages(flowerName, callback);
        }

        static class RecordBody extends Body {
            int confidence;
            double latitude;
            double longitude;
            String write_time;
            String location_name;
        }

        static class RecordId extends ApiResponse {
            String id;
        }

        // pictures

        /** Uploads the pictures one after another; the callback gets their addresses in order. */
        public static void uploadImages(List<String> paths, ApiCallback<ArrayList<String>> callback) {
            uploadNext(new ArrayList<String>(paths), new ArrayList<String>(), callback);
        }

        private static void uploadNext(final List<String> paths, final ArrayList<String> urls, final ApiCallback<ArrayList<String>> callback) {
            if (urls.size() == paths.size()) {
                callback.onSuccess(urls);
                return;
            }
            File file = new File(paths.get(urls.size()));
            Body body = new Body();
            body.name = file.getName();
            try {
                body.data = Base64.encodeToString(readAll(file), Base64.NO_WRAP);
            } catch (IOException e) {
                callback.onFailure(-1, "cannot read " + file);
                return;
            }
            call(ApiAction.UPLOAD_IMAGE, UploadResult.class, body, new ApiCallback<UploadResult>() {
                @Override
                public void onSuccess(UploadResult result) {
                    urls.add(result.url);
                    uploadNext(paths, urls, callback);
                }

                @Override
                public void onFailure(int code, String msg) {
                    callback.onFailure(code, msg);
                }
            });
        }
    }

    static class MessageDetail extends ApiResponse {
        MessageItem message;
    }

    private static byte[] readAll(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
            return bytes;
        } finally {
            in.close();
        }
    }
}
