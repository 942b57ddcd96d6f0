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
