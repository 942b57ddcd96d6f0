/*
 * Password reset screen where the user enters phone, SMS code and a new password. The SMS button
 * checks the phone field, starts a 60-second countdown and requests a code through ApiClient. The
 * reset button validates all three fields, shows a loading dialog and resets the password through
 * PhoneUpdatePassword, encoding the password first. Results go to ResetSmsCallback and
 * ResetPwdCallback, each of which is given this activity.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog2;
import helper.SmsCountDownTimer;
import api.ApiClient;
import crypto.PasswordEncoder;
import com.nd.toy.api.msg.user.PhoneUpdatePassword;

public class ResetPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView backImage;
	private LinearLayout backLayout;

	private EditText phoneEdit;
	private EditText smsEdit;
	private Button sendSmsButton;
	private EditText pwdEdit;
	private TextView resetButton;

	SmsCountDownTimer smsTimer;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, ResetPwdActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on initView having created smsTimer.
		smsTimer.cancel();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reset_pwd;
	}

	@Override
	protected void initView() {

		backImage = (ImageView) findViewById(R.id.ivBack);
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		smsEdit = (EditText) findViewById(R.id.etSms);
		sendSmsButton = (Button) findViewById(R.id.btnSmsSend);
		pwdEdit = (EditText) findViewById(R.id.etPwd);
		resetButton = (TextView) findViewById(R.id.tvResetPwd);

		backLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);

		sendSmsButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		smsTimer = new SmsCountDownTimer(60 * 1000L, 1000L, sendSmsButton);
		
		
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llBack:
			finish();
			break;
		case R.id.ivBack:
			finish();
			break;

		case R.id.btnSmsSend:
			// Only emptiness is checked; any non-empty text is accepted as a phone number here.
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				showToast("手机不能为空！");
				return;
			}
			smsTimer.start();
			sendSmsCode();
			break;

		case R.id.tvResetPwd: {
			String phone = phoneEdit.getText().toString();
			String pwd = pwdEdit.getText().toString();
			String sms = smsEdit.getText().toString();
			// Checked in the order phone, SMS code, password; returning from onClick on the first
			// empty field skips both the dialog and the request.
			if (TextUtils.isEmpty(phone)) {
				showToast("手机不能为空！");
				return;
			}
			if (TextUtils.isEmpty(sms)) {
				showToast("验证码不能为空！");
				return;
			}
			if (TextUtils.isEmpty(pwd)) {
				showToast("密码不能为空！");
				return;
			}

			LoadingDialog2.show(context);
			resetPassword(phone, sms, pwd);

		}
			break;

		default:
			break;
		}
		
	}

	private void sendSmsCode() {
		String phone = phoneEdit.getText().toString();
		ApiClient.FlowerApi.sendSmsCode(phone, new ResetSmsCallback(this));
	}

	private void resetPassword(String phone, String smsCode, String pwd) {
		
		// Only the encoded form of the password leaves this method, while the phone and SMS code
		// are sent as typed.
		pwd = PasswordEncoder.encode(pwd);
		// Unlike the SMS request, the reset goes through PhoneUpdatePassword rather than
		// ApiClient.FlowerApi.
		PhoneUpdatePassword.resetPassword(phone, smsCode, pwd,new ResetPwdCallback(this));

	}

}
