package api;

import com.nd.base.AppUtils;
import com.nd.shihua.application.AppContext;

/**
 * Who is asking and where requests go: the device id, the user id and token of the login, the
 * hosts and the topic. An instance holds the account last logged in with.
 */
public class UserSession {
    public static final String TOPIC = "shihua";
    public static String accountHost = "http://account.example";
    private static final String API_HOST = "http://api.example";
    private static final String USER_HOST = "http://user.example";

    public String account;

    public static String getTopic() {
        return TOPIC;
    }

    public static String getApiHost() {
        return API_HOST;
    }

    public static String getUserHost() {
        return USER_HOST;
    }

    public static String getDeviceId() {
        return AppUtils.getDeviceId();
    }

    public static String getUserId() {
        return AppContext.getInstance() == null ? null : AppContext.getInstance().getUserId();
    }

    public static String getToken() {
        return AppContext.getInstance() == null ? null : AppContext.getInstance().getToken();
    }
}
