/*
 * Sign-up screen where the user enters phone, SMS code, password and an optional nickname, and may
 * pick an avatar. Tapping the head opens a photo picker for one image; onActivityResult previews
 * the pick and uploadAvatar sends it to the server. The SMS button starts a 60-second countdown
 * and then asks for a code. The register button validates the fields and sends them with the
 * password encoded. Network results go to dedicated callback classes, each of which receives this
 * activity.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.lling.photopicker.PhotoPickerActivity;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.activity.view.RoundImageView;
import helper.SmsCountDownTimer;
import api.ApiClient;
import api.UserSession;
import crypto.PasswordEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Request code that ties the picker's result back to onActivityResult; results carrying any
	 * other code are ignored there.
	 */
	private static final int REQUEST_PICK_IMAGE = 1001;
	private RoundImageView headImage;
	private ImageView backImage;
	private LinearLayout backLayout;

	private EditText phoneEdit;
	private EditText smsEdit;
	private EditText nickNameEdit;
	private Button sendSmsButton;
	private EditText pwdEdit;
	private TextView registerButton;
	/**
	 * Avatar URL that updateProfile sends alongside the nickname; it is null until assigned.
	 */
	String uploadedAvatarUrl;

	SmsCountDownTimer smsTimer;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// smsTimer is created in initView, so this cancel relies on initView having run.
		smsTimer.cancel();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void initView() {

		headImage = (RoundImageView) findViewById(R.id.ivHead);
		backImage = (ImageView) findViewById(R.id.ivBack);
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		smsEdit = (EditText) findViewById(R.id.etSms);
		nickNameEdit = (EditText) findViewById(R.id.etNickName);
		sendSmsButton = (Button) findViewById(R.id.btnSmsSend);
		pwdEdit = (EditText) findViewById(R.id.etPwd);
		registerButton = (TextView) findViewById(R.id.tvRegister);

		backLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		// Counts down 60 seconds, ticking once a second, and is bound to the SMS button.
		smsTimer = new SmsCountDownTimer(60 * 1000L, 1000L, sendSmsButton);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 选择照片的返回 */
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
			// Only the first returned path is previewed, through a file URI, while the whole list
			// is uploaded; the picker is launched with max_num 1, so the list normally holds a
			// single path.
			ArrayList<String> result = data.getStringArrayListExtra("picker_result");
			if (result != null && result.size() > 0) {

				LoadingDialog2.show(context);
				ImageLoaderUtils.getInstance().loadImage(Uri.fromFile(new File(result.get(0))).toString(), headImage);

				uploadAvatar(result);
			}

			// This logs the result even when it is null or empty.
			Log.e("result====", "result====" + result);

		}
	}

	/**
	 * 上传用户头像
	 */
	private void uploadAvatar(List<String> images) {
		LoadingDialog2.show(context, "上传头像图片中...");
		ApiClient.FlowerApi.uploadImages(images, new UploadCallback(this));

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ivHead:
			intent = new Intent(context, PhotoPickerActivity.class);
			// Picker options: camera entry shown, select mode 0 and at most one image.
			intent.putExtra("is_show_camera", true);
			intent.putExtra("select_mode", 0);
			intent.putExtra("max_num", 1);
			startActivityForResult(intent, REQUEST_PICK_IMAGE);
			break;
		case R.id.llBack:
			finish();
			break;
		case R.id.ivBack:
			finish();
			break;

		case R.id.tvRegister: {
			String phone = phoneEdit.getText().toString();
			String pwd = pwdEdit.getText().toString();
			String sms = smsEdit.getText().toString();
			// Fields are checked in the order phone, SMS code, password, and only the first empty
			// one is reported; the nickname is not required to register.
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
			register(phone, sms, pwd);

		}
			break;
		case R.id.btnSmsSend:
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				showToast("手机不能为空！");
				return;
			}
			// The countdown starts as soon as the phone field is non-empty, before the code
			// request goes out.
			smsTimer.start();
			sendSmsCode();

			break;

		default:
			break;
		}

	}

	private void sendSmsCode() {
		String phone = phoneEdit.getText().toString();
		ApiClient.FlowerApi.sendSmsCode(phone, new SmsSendCallback(this));
	}

	final void updateProfile() {

		// Returns without a request only when both the avatar URL and the nickname are empty; if
		// just one is set, the other is sent as empty or null.
		if (TextUtils.isEmpty(uploadedAvatarUrl) && TextUtils.isEmpty(nickNameEdit.getText().toString())) {
			return;
		}
		ApiClient.FlowerApi.updateProfile(uploadedAvatarUrl, nickNameEdit.getText().toString(), new ProfileCallback(this));

	}

	private void register(String phone, String smsCode, String pwd) {
		// the callback gets the plain password, the server the encoded one
		ApiClient.FlowerApi.register(phone, smsCode, PasswordEncoder.encode(pwd), "", new RegisterCallback(this, phone, pwd));
	}

	final void checkPhoneExists(String phone) {
		ApiClient.FlowerApi.checkPhone(phone, new PhoneCheckCallback(this));
	}

	final void checkNickName(String name) {
		ApiClient.FlowerApi.checkNickName(name, new NickNameCallback(this));
	}

	private void saveProfile(String name, String token) {
		ApiClient.FlowerApi.saveProfile(UserSession.getUserId(), name, token, new SaveProfileCallback(this));
	}

}
