/*
 * Base FragmentActivity that reports pause and resume to MobclickAgent and adds fragments into a
 * container with slide animations. It also turns finish() into a back-stack pop, so the activity
 * only closes once the back stack is empty and each finish call unwinds one fragment added with
 * isAddBackStack true.
 */
package com.nd.shihua.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.shihua.R;

import com.umeng.analytics.MobclickAgent;

/**
 * Fragment和Activity封装类
 */
public class BaseActivity extends FragmentActivity
{
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    /**
     * 添加Fragment
     * 
     * @param containerViewId 容器
     * @param fragment 要添加的Fragment
     */
    public void addFragment(int containerViewId, Fragment fragment, Bundle args, String addToBackStackStr)
    {
        // Delegates with isAddBackStack false, so addToBackStackStr is ignored on this path and
        // finish() cannot pop this fragment.
        addFragment(containerViewId, fragment, args, addToBackStackStr, false);
    }
    
    /**
     * 添加Fragment
     * 
     * @param containerViewId 容器
     * @param fragment 要添加的Fragment
     */
    public void addFragment(int containerViewId, Fragment fragment, Bundle args, String addToBackStackStr,
            boolean isAddBackStack)
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (args != null)
        {
            fragment.setArguments(args);
        }
        // The four animations are for enter, exit, pop-enter and pop-exit, and they are set before
        // add() so the add below uses them.
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in,
                R.anim.slide_right_out);
        fragmentTransaction.add(containerViewId, fragment);
        if (isAddBackStack)
        {
            // A null name falls back to the fragment's fully qualified class name as the back
            // stack entry name.
            fragmentTransaction.addToBackStack(null == addToBackStackStr ? fragment.getClass().getName()
                    : addToBackStackStr);
        }
        fragmentTransaction.commit();
    }
    
    @Override
    public void finish()
    {
        FragmentManager sfm = getSupportFragmentManager();
        if (sfm == null)
        {
            super.finish();
        }
        else if (sfm.getBackStackEntryCount() == 0)
        {
            super.finish();
        }
        else
        {
            // Pops the top entry instead of closing, so each finish call undoes one back-stack
            // transaction until none are left.
            sfm.popBackStack();
        }
    }
}
