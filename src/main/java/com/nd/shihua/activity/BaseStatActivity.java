package com.nd.shihua.activity;

import com.baidu.mobstat.StatService;
import com.cy.widgetlibrary.base.BaseFragmentActivity;

import stats.StatHelper;

/**
 * 主要使用百度统计
 */
public abstract class BaseStatActivity extends BaseFragmentActivity {

    /**
     * Both statistics hooks run after the superclass call, for every pause and resume of
     * subclasses.
     */
    @Override
    public void onPause() {
        super.onPause();

        StatService.onPause(this);
        StatHelper.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatHelper.onResume(this);
    }
}
