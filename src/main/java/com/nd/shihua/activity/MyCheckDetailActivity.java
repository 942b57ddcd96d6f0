/*
 * Shows the detail of one identify record. start packs the record id and title into the intent,
 * and initData reads them back, wires the check button and calls fetchDetail, which requests the
 * record behind a loading dialog the user cannot dismiss. The response goes to a DetailCallback.
 * bindDetail then copies the detail field into the header, body and footer views and attaches the
 * like and name click listeners. Views are looked up once in initView, so initData and bindDetail
 * rely on it having run first.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.activity.view.RoundImageView;
import model.CheckItem;
import model.FlowerRecord;
import model.UserInfo;
import api.ApiClient;
import util.DateUtils;
import util.StringUtils;

import java.util.ArrayList;

public class MyCheckDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	
	private CustomTitleView titleView;
	private RelativeLayout contentLayout;
	private LinearLayout headLayout;
	private RoundImageView headImage;
	private TextView userName;
	private TextView time;
	private TextView season;
	private TextView address;
	//////正文内容
	private LinearLayout listLayout;
	private TextView count;
	private TextView name;
	/////自行鉴别
	TextView checkButton;		
	/////底部
	private TextView brief;
	private ImageView flowerImage;
	//点赞
	private RelativeLayout likeLayout;
	ImageView likeImage;
	/**
	 * Intent extra keys shared by start and initData; both sides must use these constants for the
	 * values to arrive.
	 */
	public static final  String EXTRA_TITLE="KEY_TITLE";
	public static final  String EXTRA_IDENTIFY_ID="KEY_IDENTIFY_ID";
	ArrayList<CheckItem> items = new ArrayList<CheckItem>();
	private String identifyId;
	/**
	 * Record shown by bindDetail; while it is null, bindDetail leaves every view unchanged.
	 */
	FlowerRecord detail;
	boolean autoLoad=true;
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
		return R.layout.activity_my_check_detail;
	}

	@Override
	protected void initView() {
		titleView=(CustomTitleView)findViewById(R.id.customTitleView);
		contentLayout=(RelativeLayout)findViewById(R.id.rlContent);
		headLayout=(LinearLayout)findViewById(R.id.llHead);
		headImage=(RoundImageView)findViewById(R.id.ivHead);
		userName=(TextView)findViewById(R.id.tvUserName);
		time=(TextView)findViewById(R.id.tvTime);
		season=(TextView)findViewById(R.id.tvSeason);
		address=(TextView)findViewById(R.id.tvAddress);
		//////正文内容
	
		listLayout=(LinearLayout)findViewById(R.id.llContent);
		count=(TextView)findViewById(R.id.tvCount);
		name=(TextView)findViewById(R.id.tvName);
		/////自行鉴别
		checkButton=(TextView)findViewById(R.id.tvCheck);	
						
		/////底部
		brief=(TextView)findViewById(R.id.tvBrief);
		flowerImage=(ImageView)findViewById(R.id.ivFlower);
		//点赞
		likeLayout=(RelativeLayout)findViewById(R.id.rlLike);
		likeImage=(ImageView)findViewById(R.id.ivLike);
	}
	@Override
	protected void initData() {
		// A missing extra yields null here, and that null is passed on as is to the request and to
		// the title view.
		identifyId=getIntent().getStringExtra(EXTRA_IDENTIFY_ID);
		String title=getIntent().getStringExtra(EXTRA_TITLE);
		checkButton.setOnClickListener(new CheckClickListener(this, title));
		fetchDetail();
		titleView.setTitle(title);
	
	}

	public static  void start(Activity activity,String identifyId,String title){
		Intent intent = new Intent(activity, MyCheckDetailActivity.class);
		intent.putExtra(EXTRA_IDENTIFY_ID, identifyId);
		intent.putExtra(EXTRA_TITLE, title);
		activity.startActivity(intent);
		}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		
		default:
			break;
		}
		
	} 
	/**
	 * Sends a like for the given record; the position and the record itself are handed to
	 * FlowerCallback along with this activity.
	 */
	void submitLike(final String id, final int position, final FlowerRecord item) {
			ApiClient.FlowerApi.setLike(id, position, new  FlowerCallback(this,position,item));
	}

	private void fetchDetail() {
		// The dialog is shown and made non-cancelable before the request starts, so the screen
		// stays blocked until the dialog is hidden again.
		LoadingDialog2.show(context);
		LoadingDialog2.setCancelable(false);
		ApiClient.FlowerApi.getIdentifyDetail(identifyId, new  DetailCallback(this));

	}
	final void bindDetail() {
		if (detail!=null) {
			// The address row is hidden rather than left blank when the record has no address, so
			// an empty or null address takes up no space.
			if (!TextUtils.isEmpty(detail.address)) {
				address.setVisibility(View.VISIBLE);
				address.setText(detail.address);
			}else {
				address.setVisibility(View.GONE);
			}
			//头像
			UserInfo user = detail.user;
			// Nicknames that StringUtils.needsMask flags are shown through StringUtils.mask; all
			// others are shown unchanged.
			if (StringUtils.needsMask(user.nickName)) {
				userName.setText(StringUtils.mask(user.nickName));
			}
			else {
				userName.setText(user.nickName);
			}
			// An empty or null avatar URL leaves the head image untouched; a non-empty value that
			// is not a URL falls back to the bundled avatar drawable.
			if (!TextUtils.isEmpty(user.avatarUrl)) {

				if (StringUtils.isUrl(user.avatarUrl)) {
					ImageLoaderUtils.getInstance().loadImage(user.avatarUrl, headImage);
				} else {
					headImage.setImageResource(R.drawable.avatar);
				}

			}
			
			brief.setText(detail.brief);
			ImageLoaderUtils.getInstance().loadImage(detail.imageUrl, flowerImage);
			// For a count of 12 this builds " 12人认定为", with a leading space.
			count.setText(" "+ detail.count + "人认定为");
			name.setText(detail.flowerName);
			// Only a liked value of exactly 0 leaves the like image unselected; any other number,
			// including a negative one, selects it.
			if (detail.liked == 0)
				likeImage.setSelected(false);
			else
				likeImage.setSelected(true);

			likeLayout.setOnClickListener(new LikeClickListener(this));
			// parseInt drops the leading zero, so a month part of 03 becomes 3 and the label reads
			// 上传于3月. Any failure in formatting or parsing is logged and leaves the time label as
			// it was.
			try {
				String value = DateUtils.format(detail.time, "yyyy-MM");

				// month part of "yyyy-MM"
				int month = Integer.parseInt(value.substring(5, value.length()));
				time.setText("上传于"+month+"月");
			} catch (Exception e) {
				e.printStackTrace();
			}
			

			name.setOnClickListener(new  NameClickListener(this));

		
		}
		
		
	}



	
	
	

}
