/*
 * Profile screen showing two tabs, the user's photos and the user's identifications, as fragments
 * in a ViewPager under a sliding tab strip, with an exit button in the title bar. initView finds
 * the title, strip and pager. initData, which uses the pager and strip, creates the fragments,
 * sets the adapter and links the strip to the pager.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.view.PagerSlidingTabStrip;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;
import com.nd.shihua.fragment.FragmentMyCheck;
import com.nd.shihua.fragment.FragmentMyPublish;

import java.util.ArrayList;

public class MeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CustomTitleView titleView;
    /**
     * Fragment order must match the titles in FragmentsAdapter: index 0 is the publish list, index
     * 1 the check list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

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
        return R.layout.activity_me;
    }

    @Override
    protected void initView() {
        titleView = (CustomTitleView)findViewById(R.id.customTitleView);
        titleView.setTitle("我的");
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.pagerSlidingTabStrip);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
       titleView.getRightButton().setVisibility(View.VISIBLE);
        titleView.getRightButton().setText("退出");
        // The title bar's right button is made visible and used as the exit button.
        titleView.getRightButton().setOnClickListener(new ExitClickListener(this));
    }

    @Override
    protected void initData() {
        fragments.add(new FragmentMyPublish());
        fragments.add(new FragmentMyCheck());
        FragmentsAdapter adapter = new FragmentsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Opens on the first tab, the user's photos.
        viewPager.setCurrentItem(0);
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Launch helper; the screen needs no extras.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, MeActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * The page count comes from titles, which has two entries, while pages come from fragments, so
     * fragments must hold at least as many entries as titles, in the same order, or getItem goes
     * out of range.
     */
    public class FragmentsAdapter extends FragmentPagerAdapter {
        private final String titles[] = {"我的拍照", "我的鉴定"};
        public FragmentsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
