package com.nd.shihua.fragment;

import com.baidu.mobstat.StatService;
import com.cy.widgetlibrary.base.BaseFragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Each subclass is reported under its own simple class name. The page start is recorded in onResume
 * and its end in onPause.
 */
public abstract class WidgetBaseStatFragment extends
		BaseFragment {
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(context,getClass()
				.getSimpleName());
		MobclickAgent.onPageStart(getClass()
				.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(context,getClass()
				.getSimpleName());
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
