/*
 * Empty activity skeleton that overrides the base activity's lifecycle, layout and init hooks
 * without adding any behaviour, and offers a static start helper that launches it from another
 * activity with a plain intent carrying no extras.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cy.widgetlibrary.base.BaseFragmentActivity;

public class ModelActivity extends BaseFragmentActivity implements View.OnClickListener{


	

	
	
	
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
		return 0;
	}

	@Override
	protected void initView() {
		
	}
	@Override
	protected void initData() {
		
	}

	public static  void start(Activity activity){
		Intent intent = new Intent(activity, ModelActivity.class);
		activity.startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		// The switch has only a default branch, so every click reaching this listener is ignored.
		switch (v.getId()) {

		
		default:
			break;
		}
		
	}


}
