/*
 * Shows the user's checked flowers in a pull-to-refresh grid. initView looks up the grid, the
 * empty-state text and a loading dialog. initData wraps the items list in a MyCheckAdapter, calls
 * loadData, and then installs CheckRefreshListener. loadData calls getMyCheck with 20 and
 * pageIndex, and CheckLoadCallback handles the reply. The adapter binds each FlowerRecord to an
 * image, a name, a date-and-place line and a praise count.
 */
package com.nd.shihua.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.application.FlowerEvent;

import java.util.ArrayList;
import java.util.List;

import model.FlowerRecord;
import api.ApiClient;
import util.DateUtils;

/**
 * 我的鉴定
 */
public class FragmentMyCheck extends com.cy.widgetlibrary.base.BaseFragment {

    PullToRefreshGridView refreshView;

    TextView emptyView;

    private GridView gridView;

    List<FlowerRecord> items = new ArrayList<>();
    MyCheckAdapter adapter;
    LoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_check;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        refreshView = (PullToRefreshGridView) findView(R.id.gvContent);

        emptyView = (TextView) findView(R.id.tvEmpty);

        // The GridView inside the pull-to-refresh wrapper.
        gridView = refreshView.getRefreshableView();

        dialog = new LoadingDialog(context, "");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The adapter is set before loadData, so it already exists when the first reply comes
        // back.
        adapter = new MyCheckAdapter(context, items);
        refreshView.setAdapter(adapter);

        loadData();

        refreshView.setOnRefreshListener(new CheckRefreshListener(this));
    }

    /**
     * Starts at 1; loadData reads it at call time, so whatever value it holds then is the page
     * sent.
     */
    int pageIndex = 1;

    final void loadData() {
        ApiClient.FlowerApi.getMyCheck(20, pageIndex, new CheckLoadCallback(this));
    }

    public static FragmentMyCheck newInstance() {
        FragmentMyCheck fragment = new FragmentMyCheck();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentMyCheck() {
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

    public class MyCheckAdapter extends BaseListAdapter<FlowerRecord> {

        public MyCheckAdapter(Context context, List<FlowerRecord> list) {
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
                // A missing address is replaced with 地球 on the record itself, so later binds of
                // the same item already see it.
                if (TextUtils.isEmpty(item.address)) {
                    item.address = "地球";
                }

                // The date is formatted with the pattern MM.dd, followed by 摄于 and the address. If
                // anything throws, the stack trace is printed and the address view keeps its
                // earlier text.
                tvAddress.setText(DateUtils.format(item.createTime, "MM.dd") + "摄于" + item.address);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Concatenating "" turns the int into text; TextView.setText(int) would treat a bare
            // int as a string resource id.
            tvPraise.setText(item.praiseCount + "");

            // A new listener on each bind ties the click to this position's record, even when the
            // row view is recycled.
            convertView.setOnClickListener(new CheckItemClickListener(this, item));

            return convertView;
        }
    }
}
