// Stand-in for the widget library com.cy.widgetlibrary: base fragment that inflates its layout and runs the init hooks.
package com.cy.widgetlibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public Context context;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        rootView = layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        initView(rootView, inflater, container, savedInstanceState);
        initData(savedInstanceState);
        return rootView;
    }

    /** Layout of the fragment; 0 inflates none. */
    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    /** Looks the id up in the inflated layout (usable from initView on). */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }
}
