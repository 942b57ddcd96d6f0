/*
 * Skeleton screen on BaseStatActivity whose only concrete choice is the activity_test layout.
 * start launches it with a plain Intent, and the other hooks defer to the base class or are empty.
 */
package com.nd.shihua.activity.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.shihua.R;
import com.nd.shihua.activity.BaseStatActivity;

public class ModelActivity1 extends BaseStatActivity implements View.OnClickListener {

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
        // This layout id is given to BaseStatActivity; initView and initData leave the inflated
        // views untouched.
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModelActivity1.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so every click falls through with no effect.
        switch (v.getId()){

        }
    }
}
