// Stand-in for the maker's Umeng update helper com.nd.umeng.update.UmengUpdateUtils: asks the update
// server whether a newer version than the installed one exists and, if so, says so in a toast.
package com.nd.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class UmengUpdateUtils {
    private static final String CHECK_URL = "http://update.example/check";

    public static void update(Context context) {
        final Context app = context.getApplicationContext();
        int versionCode;
        try {
            versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        String url = CHECK_URL + "?package=" + app.getPackageName() + "&version_code=" + versionCode;
        new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject reply = new JSONObject(responseInfo.result);
                    if (reply.optBoolean("update")) {
                        Toast.makeText(app, "发现新版本：" + reply.optString("version"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // an unreadable reply means no known update
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}
