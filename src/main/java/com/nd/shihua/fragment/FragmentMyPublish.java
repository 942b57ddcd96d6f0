/*
 * Shows the user's published flowers in a pull-to-refresh grid with the same row layout as the
 * check list. initData wraps the items list in a MyPublishAdapter, posts a PublishUiTask through
 * AppUtils.runOnUI and installs PublishRefreshListener. loadData calls getMyIdentify with an empty
 * string, 20 and pageIndex, and PublishLoadCallback handles the reply. Each row shows the flower
 * image, name, date-and-place line and praise count.
 */
package com.nd.shihua.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.base.AppUtils;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.application.FlowerEvent;

import java.util.ArrayList;
import java.util.List;

import model.FlowerRecord;
import api.ApiClient;
import util.DateUtils;

/**
 * 我的发布
 */
public class FragmentMyPublish extends com.cy.widgetlibrary.base.BaseFragment {

    PullToRefreshGridView refreshView;

    TextView emptyView;

    private GridView gridView;

    List<FlowerRecord> items = new ArrayList<>();
    MyPublishAdapter adapter;
    LoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_identify_list;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        refreshView = (PullToRefreshGridView) findView(R.id.gvContent);
        // The GridView inside the pull-to-refresh wrapper.
        gridView = refreshView.getRefreshableView();
        emptyView = (TextView) findView(R.id.tvEmpty);

        dialog = new LoadingDialog(context, "");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The adapter is set before any loading is started, so it exists when replies arrive.
        adapter = new MyPublishAdapter(context, items);
        refreshView.setAdapter(adapter);


        // The first work is posted as a PublishUiTask through AppUtils.runOnUI instead of calling
        // loadData directly here.
        AppUtils.runOnUI(new PublishUiTask(this));

        refreshView.setOnRefreshListener(new PublishRefreshListener(this));
    }

    /**
     * Starts at 1; loadData reads it at call time, so whatever value it holds then is the page
     * sent.
     */
    int pageIndex = 1;

    final void loadData() {
        ApiClient.FlowerApi.getMyIdentify("", 20, pageIndex, new PublishLoadCallback(this));
    }

    public static FragmentMyPublish newInstance() {
        FragmentMyPublish fragment = new FragmentMyPublish();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentMyPublish() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(FlowerEvent event) {

    }

    public class MyPublishAdapter extends BaseListAdapter<FlowerRecord> {

        public MyPublishAdapter(Context context, List<FlowerRecord> list) {
            super(context, list);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, FlowerRecord item) {

            if (convertView == null) {
                // Inflated only for new rows; a recycled row reuses its existing views.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_identify, null);
            }

            ImageView ivFlower = (ImageView) findView(convertView, R.id.ivFlower);
            TextView tvName = (TextView) findView(convertView, R.id.tvName);
            TextView tvAddress = (TextView) findView(convertView, R.id.tvAddress);
            TextView tvPraise = (TextView) findView(convertView, R.id.tvPraise);

            ImageLoaderUtils.getInstance().loadImage(item.imageUrl, ivFlower);
            tvName.setText(item.name);
            try {
                // No default is applied here, so a null address is concatenated as the text null.
                // If formatting throws, the trace is printed and the view keeps its earlier text.
                tvAddress.setText(DateUtils.format(item.createTime, "MM.dd") + "摄于" + item.address);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Concatenating "" turns the int into text; TextView.setText(int) would treat a bare
            // int as a string resource id.
            tvPraise.setText(item.praiseCount + "");

            // A new listener on each bind ties the click to this position's record, even on
            // recycled views.
            convertView.setOnClickListener(new PublishItemClickListener(this, item));

            return convertView;
        }
    }
}
