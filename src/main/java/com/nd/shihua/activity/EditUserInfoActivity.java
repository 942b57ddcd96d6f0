/*
 * Edits the signed-in user's avatar and nickname and offers logout. initData fills the phone,
 * nickname and avatar from the user detail held by AppContext. Tapping the head opens the photo
 * picker for a single image, which is previewed locally and uploaded through AvatarUploadCallback.
 * Saving sends avatarUrl and the edited nickname through UserInfoUpdateCallback, and logout goes
 * through a confirm dialog handled by LogoutConfirmListener.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.lling.photopicker.PhotoPickerActivity;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.ConfirmDialog;
import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.activity.view.RoundImageView;
import com.nd.shihua.application.AppContext;
import com.nd.toy.api.msg.user.UserDetail;

import api.ApiClient.FlowerApi;

import java.io.File;
import java.util.List;

/**
 * 个人信息编辑页面
 * 
 * 
 */
public class EditUserInfoActivity extends BaseFragmentActivity implements View.OnClickListener
{
    private LinearLayout backLayout;
    
    private ImageView backImage;
    
    private RoundImageView headImage;
    
    private RelativeLayout phoneLayout;
    
    private TextView phoneText;
    
    private RelativeLayout nickNameLayout;
    
    EditText nickNameEdit;
    
    private TextView editText;
    
    private TextView exitText;
    
    /**
     * Request code that ties the picker result in onActivityResult to the head click.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;
    
    /**
     * Avatar address sent by saveUserInfo; initData sets it to the stored icon URL.
     */
    String avatarUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_user_info;
    }
    
    @Override
    protected void initView()
    {
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        backImage = (ImageView) findViewById(R.id.ivBack);
        headImage = (RoundImageView) findViewById(R.id.ivHead);
        phoneLayout = (RelativeLayout) findViewById(R.id.rlPhone);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        nickNameLayout = (RelativeLayout) findViewById(R.id.rlNickName);
        nickNameEdit = (EditText) findViewById(R.id.etNickName);
        editText = (TextView) findViewById(R.id.tvEdit);
        exitText = (TextView) findViewById(R.id.tvExit);
        
        backLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        editText.setOnClickListener(this);
        headImage.setOnClickListener(this);
        exitText.setOnClickListener(this);
    }
    
    @Override
    protected void initData()
    {
        UserDetail.UserDetailResponse userDetail = AppContext.getInstance().getUserDetail();
        phoneText.setText(userDetail.phone);
        nickNameEdit.setText(userDetail.nickName);
        if (!TextUtils.isEmpty(userDetail.nickName))
        {
            // Places the cursor after the existing nickname, so "abc" puts it at position 3; an
            // empty name skips this.
            nickNameEdit.setSelection(userDetail.nickName.length());
        }
        avatarUrl = userDetail.iconUrl;
        ImageLoaderUtils.getInstance().loadImage(avatarUrl, headImage);
    }
    
    public static void start(Activity context)
    {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK)
        {
            // The picker returns file paths under picker_result; only the first is used, which
            // matches max_num 1.
            List<String> result = data.getStringArrayListExtra("picker_result");
            if (result != null && result.size() > 0)
            {
                LoadingDialog2.show(context);
                // Shows the picked file as a file URI straight away, before the upload completes.
                ImageLoaderUtils.getInstance().loadImage(Uri.fromFile(new File(result.get(0))).toString(), headImage);
                uploadAvatar(result);
            }
            Log.e("result====", "result====" + result);
        }
    }
    
    /**
     * 上传头像
     * 
     */
    private void uploadAvatar(List<String> images)
    {
        // Changes the loading dialog opened just before into an upload message.
        LoadingDialog2.showMessage(context, "上传头像图片中...");
        FlowerApi.uploadImages(images, new AvatarUploadCallback(this));
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivHead:
                com.umeng.analytics.MobclickAgent.onEvent("me", "我的_头像修改"); // 统计
                Intent intent = new Intent(context, PhotoPickerActivity.class);
                // Picker options: camera shown, select mode 0 and at most one image.
                intent.putExtra("is_show_camera", true);
                intent.putExtra("select_mode", 0);
                intent.putExtra("max_num", 1);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case R.id.llBack:
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvEdit:
                com.umeng.analytics.MobclickAgent.onEvent("me", "我的_个人信息修改"); // 统计
                // An empty nickname stops the save with a toast; otherwise a loading dialog is
                // shown before the request.
                if (TextUtils.isEmpty(nickNameEdit.getText().toString()))
                {
                    toast("昵称不能为空！");
                }
                else
                {
                    LoadingDialog2.show(context);
                    saveUserInfo();
                }
                break;
            case R.id.tvExit:
                ConfirmDialog.create(context, v, "确定退出登录？", new LogoutConfirmListener(this)).show();
                break;
        }
    }
    
    /**
     * 保存用户信息
     * 
     */
    final void saveUserInfo()
    {
        // The request goes out when either the avatar URL or the nickname is non-empty; when
        // reached through onClick the nickname is non-empty, so the request always goes out there.
        if (!TextUtils.isEmpty(avatarUrl) || !TextUtils.isEmpty(nickNameEdit.getText().toString()))
        {
            FlowerApi.updateUserInfo(avatarUrl, nickNameEdit.getText().toString(), new UserInfoUpdateCallback(this));
        }
    }
    
}
