/*
 * Lists the user's own identify records in a pull-to-refresh grid. initView finds the grid and
 * sets up the title bar, whose right text is labelled as exit and closes through
 * BackClickListener. initData binds an IdentifyAdapter over the items list, hands an InitRunnable
 * to AppUtils.runOnUI and hooks the refresh listener. loadIdentifyList requests the page held in
 * the page field, and IdentifyListCallback receives the result.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.base.AppUtils;
import com.nd.shihua.R;
import model.FlowerRecord;
import api.ApiClient;
import util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MyIdentifyListActivity extends BaseFragmentActivity implements View.OnClickListener{

	
	private CustomTitleView titleView;
	LinearLayout headLayout;
	PullToRefreshGridView refreshGrid;
	private GridView grid;
	IdentifyAdapter adapter;
	private int totalCount;
	private int loadedCount;
	List<FlowerRecord> items = new ArrayList<FlowerRecord>();
	/**
	 * One-based page number sent with each list request; it starts at 1 for the first page.
	 */
	int page=1;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_identify_list;
	}

	@Override
	protected void initView() {
		titleView=(CustomTitleView)findViewById(R.id.customTitleView);
		headLayout=(LinearLayout)findViewById(R.id.llHead);
		refreshGrid=(PullToRefreshGridView)findViewById(R.id.gvContent);
		grid=refreshGrid.getRefreshableView();
		titleView.setTitle("我的拍照识花");
		titleView.getRightTextView().setVisibility(View.VISIBLE);
		titleView.getRightTextView().setText("退出");
		
		
		grid.setOnScrollListener(new ListScrollListener(this));
		titleView.getRightTextView().setOnClickListener(new BackClickListener(this));

	}
	void loadIdentifyList(String id) {

		// Each request asks for 20 records of the current page and passes this activity to the
		// callback.
		ApiClient.FlowerApi.getIdentifyList(id, 20, page, new  IdentifyListCallback(this));
	}

	
	
	
	@Override
	protected void initData() {
	
		adapter=new IdentifyAdapter(context, items);
		refreshGrid.setAdapter(adapter);
		
		AppUtils.runOnUI(new  InitRunnable(this));
		refreshGrid.setOnRefreshListener(new RefreshListener(this));

	}
	
	
	
	
	




	public static void start(Activity activity) {
		Intent intent = new Intent(activity, MyIdentifyListActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
		
	}
	
	public class IdentifyAdapter extends BaseListAdapter<FlowerRecord> {

		public IdentifyAdapter(Context context, List<FlowerRecord> list) {
			super(context, list);
		}

		@Override
		protected View getItemView(int position, View view, ViewGroup parent, final FlowerRecord item) {
			// A recycled row is reused when one is given, and a new item_my_identify view is
			// inflated only otherwise; inflating with a null parent means the row's root layout
			// params are not taken from the grid.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.item_my_identify, null);
			}
			ImageView imageView = (ImageView) findView(view, R.id.ivFlower);
			TextView name = (TextView) findView(view, R.id.tvName);
			TextView address = (TextView) findView(view, R.id.tvAddress);
			TextView praise = (TextView) findView(view, R.id.tvPraise);
			ImageLoaderUtils.getInstance().loadImage(item.imageUrl, imageView);
			name.setText(item.title);
			// If formatting fails, the place is shown without a date.
			try {
				String value = DateUtils.format(item.time, "MM/dd");
				address.setText(value + "摄于" + item.location);
			} catch (Exception e) {
				e.printStackTrace();
				address.setText("摄于" + item.location);
			}
			// Concatenating with an empty string turns the numeric count into text; passing the
			// int directly would make setText read it as a resource id.
			praise.setText("" + item.count);
			// New listeners are created on every bind, so a recycled row always carries the
			// listener for its current record.
			imageView.setOnClickListener(new  ImageClickListener(this));
			name.setOnClickListener(new  ItemClickListener(this, item));
			return view;
		}
	}
	





}
