// Stand-in for the widget library com.cy.widgetlibrary: base screen that sets the layout and runs the init hooks.
package com.cy.widgetlibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

public abstract class BaseFragmentActivity extends FragmentActivity {

    public Context context;
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        activity = this;
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView();
    }

    /** Runs once the screen's own onCreate has finished. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initData();
        initEvents();
    }

    /** Layout of the screen; 0 sets none. */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    protected void initEvents() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(CharSequence msg) {
        showToast(msg);
    }
}
