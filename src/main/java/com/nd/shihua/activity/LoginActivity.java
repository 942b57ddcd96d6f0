/*
 * Login screen: initView binds the controls and sends their clicks to onClick, and initData
 * prefills the account from the stored user session. The back controls close the screen, while
 * register and forgot-password open their own screens. The login button checks the account and
 * then the password for emptiness, shows a loading dialog and sends the login request with the
 * device id. The reply goes to LoginCallback along with this activity. checkAccount and checkPhone
 * send existence checks, each with its own callback.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.activity.view.RoundImageView;
import com.nd.shihua.application.AppContext;

import api.ApiClient;
import api.UserSession;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private ImageView backIcon;
    private TextView registerText;
    private RoundImageView headImage;
    private RelativeLayout phoneLayout;
    private RelativeLayout pwdLayout;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private TextView loginButton;
    private TextView forgetText;
    private ImageView wechatIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        backIcon = (ImageView) findViewById(R.id.ivBack);
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        headImage = (RoundImageView) findViewById(R.id.ivHead);
        registerText = (TextView) findViewById(R.id.tvRegister);
        phoneLayout = (RelativeLayout) findViewById(R.id.rlPhone);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        pwdLayout = (RelativeLayout) findViewById(R.id.rlPwd);
        pwdEdit = (EditText) findViewById(R.id.etPwd);
        loginButton = (TextView) findViewById(R.id.tvLogin);
        forgetText = (TextView) findViewById(R.id.tvForget);
        wechatIcon = (ImageView) findViewById(R.id.ivWeChat);
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Prefills only when a session exists and holds a non-empty account; otherwise the field
        // keeps its layout state.
        if (AppContext.getInstance().getUserSession() != null && !TextUtils.isEmpty(AppContext.getInstance().getUserSession().account)) {
            phoneEdit.setText(AppContext.getInstance().getUserSession().account);
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvForget:
                ResetPwdActivity.start(activity);
                break;
            // Both the back container and its icon finish the activity.
            case R.id.llBack:
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRegister:
                RegisterActivity.start(activity);
                break;
            case R.id.tvLogin:
                String account = phoneEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                // The account is checked before the password, so only the first empty field is
                // reported. Both values are sent exactly as typed, without trimming.
                if (TextUtils.isEmpty(account)) {
                    showToast("用户名不能为空！");
                } else if (TextUtils.isEmpty(pwd)) {
                    showToast("密码不能为空！");
                } else {
                    //显示正在加载进度框
                    LoadingDialog2.show(activity);
                    login(account, pwd);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 调用登录接口
     *
     * @param name 用户名
     * @param pwd  密码
     */
    private void login(final String name, final String pwd) {
        // The device id from UserSession is sent along with the credentials.
        ApiClient.FlowerApi.login(UserSession.getDeviceId(), name, pwd, new LoginCallback(this));
    }

    /**
     * 调用检查账号是否存在
     */
    final void checkAccount(final String account) {
        ApiClient.FlowerApi.checkAccount(account, new CheckAccountCallback(this));
    }

    /**
     * 调用检查手机号码是否存在
     *
     * @param phone 手机号
     */
    final void checkPhone(final String phone) {
        ApiClient.FlowerApi.checkPhone(phone, new CheckPhoneCallback(this));
    }
}
