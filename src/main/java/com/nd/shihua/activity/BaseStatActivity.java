/*
 * Forwards each pause and resume, after the base class has handled it, to the two analytics SDKs,
 * StatService and MobclickAgent, so every subclass screen is tracked without extra code.
 */
package com.nd.shihua.activity;

import com.baidu.mobstat.StatService;
import com.cy.widgetlibrary.base.BaseFragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 主要使用百度统计
 */
public abstract class BaseStatActivity extends BaseFragmentActivity {

    @Override
    public void onPause() {
        super.onPause();

        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }
}
