/*
 * Holds the login state as a singleton that init creates from the application context; getInstance
 * returns null until init has run. Token, user id, flags and account are read from the default
 * shared preferences on each call and written with apply, while the fetched UserDetail is kept
 * only in memory. startSync and startTasks do nothing unless isLoggedIn, which needs both the
 * stored flag and a non-empty token.
 */
package com.nd.shihua.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.nd.toy.api.msg.user.FlowerSyncHistory;
import com.nd.toy.api.msg.user.UserDetail;

import api.UserSession;
import net.ApiCallback;

/**
 * The login state: token, user id, logged-in and registered flags and the last account, kept in
 * preferences; the user's detail as last fetched from the server.
 */
public class AppContext {
    /**
     * Replaced each time init runs.
     */
    private static AppContext instance;

    private final SharedPreferences prefs;
    private final UserSession userSession = new UserSession();
    private UserDetail.UserDetailResponse userDetail;

    private AppContext(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the account is loaded here; every other value is read from preferences at each
        // call.
        userSession.account = prefs.getString("KEY_ACCOUNT", null);
    }

    public static void init(Context context) {
        // Uses the application context so the singleton does not keep an activity alive.
        instance = new AppContext(context.getApplicationContext());
    }

    public static AppContext getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        // The flag alone is not enough: with the flag set but no stored token this returns false.
        return prefs.getBoolean("KEY_LOGGED_IN", false) && !TextUtils.isEmpty(getToken());
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("KEY_LOGGED_IN", loggedIn).apply();
        if (!loggedIn) {
            // Logging out drops the cached detail; the token and user id stay in preferences.
            userDetail = null;
        }
    }

    public boolean isRegistered() {
        return prefs.getBoolean("KEY_REGISTERED", false);
    }

    public void setRegistered(boolean registered) {
        prefs.edit().putBoolean("KEY_REGISTERED", registered).apply();
    }

    public String getToken() {
        return prefs.getString("KEY_TOKEN", null);
    }

    public void setToken(String token) {
        prefs.edit().putString("KEY_TOKEN", token).apply();
    }

    public String getUserId() {
        return prefs.getString("KEY_USER_ID", null);
    }

    public void setUserId(String userId) {
        prefs.edit().putString("KEY_USER_ID", userId).apply();
    }

    /** The account last logged in with, for pre-filling the login screen. */
    public UserSession getUserSession() {
        // The same object is returned each time, so setAccount's change shows through earlier
        // references.
        return userSession;
    }

    public void setAccount(String account) {
        userSession.account = account;
        // The session field and preferences are updated together, so the account is the same now
        // and after a restart.
        prefs.edit().putString("KEY_ACCOUNT", account).apply();
    }

    public UserDetail.UserDetailResponse getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail.UserDetailResponse userDetail) {
        this.userDetail = userDetail;
    }

    /** Fetches the logged-in user's detail from the server and keeps it. */
    public void startSync() {
        if (!isLoggedIn()) {
            return;
        }
        new UserDetail().requestDetail(getUserId(), new ApiCallback<UserDetail.UserDetailResponse>() {
            @Override
            public void onSuccess(UserDetail.UserDetailResponse result) {
                // Replaces the cached detail; a failed request leaves the previous one in place.
                userDetail = result;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /** Asks the server to join this user's earlier identification history to the account. */
    public void startTasks() {
        if (!isLoggedIn()) {
            return;
        }
        // The reply is ignored whether it succeeds or fails.
        new FlowerSyncHistory().requestSyncHistory(getUserId(), new ApiCallback<FlowerSyncHistory.FlowerSyncHistoryResponse>() {
            @Override
            public void onSuccess(FlowerSyncHistory.FlowerSyncHistoryResponse result) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
