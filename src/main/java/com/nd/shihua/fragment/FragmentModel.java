/*
 * Skeleton fragment built on the widget library's BaseFragment. Every hook is empty, getLayoutId
 * returns 0, and newInstance attaches an empty argument Bundle.
 */
package com.nd.shihua.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.shihua.application.FlowerEvent;

public class FragmentModel extends com.cy.widgetlibrary.base.BaseFragment{

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * The empty Bundle makes getArguments return non-null even though no arguments are stored.
     */
    public static FragmentModel newInstance() {
        FragmentModel fragment = new FragmentModel();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentModel() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives FlowerEvent objects, but the empty body ignores them.
     */
    public void onEventMainThread(FlowerEvent event) {

    }
}
