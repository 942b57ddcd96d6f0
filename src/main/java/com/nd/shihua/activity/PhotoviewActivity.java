/*
 * Full-screen pager over a list of image URLs. start puts the list, the page to open and a source
 * flag into the intent. initView reads them back, picks the title from the source flag and sets up
 * a ViewPager. Its PhotoPagerAdapter inflates one image page per URL on demand and removes that
 * page when the pager discards it.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoviewActivity extends BaseFragmentActivity{

	private CustomTitleView titleView;
	private List<String> flowers=new ArrayList<String>();
	/**
	 * Source flags for EXTRA_FROM_WHERE; initView treats a missing extra as FROM_MY_IDENTIFY and
	 * any value other than FROM_MY_IDENTIFY as the discover title.
	 */
	public  static final int FROM_MY_IDENTIFY=1; //from of my identify
	public  static final int FROM_DISCOVER=2; //from of discover
	ViewPager viewPager;
	PhotoPagerAdapter adapter;
	public static final String  EXTRA_FLOWERS="KEY_FLOWERS";
	public static final String  EXTRA_POSITION="KEY_POSITION";
	public static final  String EXTRA_FROM_WHERE="KEY_FROM_WHERE";
	
	
	
		
	public static  void start(Activity activity,List<String> photos,int position,int showType){
		Intent intent = new Intent(activity, PhotoviewActivity.class);
		// The list must be Serializable to go into the intent, and initView casts it back to
		// ArrayList, so callers should pass an ArrayList.
		intent.putExtra(EXTRA_FLOWERS, (Serializable)photos);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_FROM_WHERE, showType);
		activity.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_photoview;
	}

	@Override
	protected void initView() {
		flowers=(ArrayList<String>)getIntent().getSerializableExtra(EXTRA_FLOWERS);
		int position= getIntent().getIntExtra(EXTRA_POSITION, 0);
		titleView=(CustomTitleView)findViewById(R.id.customTitleView);
		if (getIntent().getIntExtra(EXTRA_FROM_WHERE, FROM_MY_IDENTIFY)==FROM_MY_IDENTIFY) {
			titleView.setTitle("我的拍照识花");
		}
		else {
			titleView.setTitle("发现");
		}

		

		
		adapter = new PhotoPagerAdapter();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		// Keeps up to four pages on each side of the current one alive, so nearby images are not
		// reloaded while swiping.
		viewPager.setOffscreenPageLimit(4);
		// ViewPager clamps an out-of-range position to the first or last page.
		viewPager.setCurrentItem(position);


	}
	@Override
	protected void initData() {
		
		
	}
	
	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return flowers.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so comparing by identity is
			// enough here.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View contentView;
			contentView=LayoutInflater.from(context).inflate(R.layout.item_identify, null);
			ImageView flowerImgea=(ImageView)contentView.findViewById(R.id.ivFlower);
			ImageLoaderUtils.getInstance().loadImage(flowers.get(position),flowerImgea);
			container.addView(contentView);
			return contentView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}



	}



}
