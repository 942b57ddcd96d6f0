/*
 * Skeleton activity bound to the activity_test layout; its lifecycle, view and data hooks add
 * nothing beyond the base activity, and its static start helper launches it with a plain intent
 * and no extras.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.nd.shihua.R;

public class ModelActivity1 extends BaseFragmentActivity implements View.OnClickListener{

	
	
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
		return R.layout.activity_test;
	}

	@Override
	protected void initView() {
	}
	
	@Override
	protected void initData() {
		
	}
	
	public static  void start(Activity activity){
		Intent intent = new Intent(activity, ModelActivity1.class);
		activity.startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		// No view ids are matched yet, so every click falls through to default and does nothing.
		switch (v.getId()) {

		
		default:
			break;
		}
		
	}



}
