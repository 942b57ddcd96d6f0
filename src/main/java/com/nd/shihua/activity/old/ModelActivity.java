/*
 * Skeleton screen on BaseStatActivity. start launches it with a plain Intent, and the lifecycle,
 * view and data hooks only defer to the base class or do nothing.
 */
package com.nd.shihua.activity.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.shihua.activity.BaseStatActivity;

public class ModelActivity extends BaseStatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns 0 as the layout id, where ModelActivity1 returns R.layout.activity_test.
     */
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

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModelActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so any view id passed in has no effect.
        switch (v.getId()){

        }
    }
}
