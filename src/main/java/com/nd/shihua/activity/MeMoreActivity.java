/*
 * Grid screen listing flower records passed in the launch intent. start packs a type flag and the
 * record list into the intent. initData unpacks them, picks the title from the type and builds
 * FlowerGridAdapter, which shows each record's image, name, date and place, and praise count, and
 * opens a record through RecordClickListener.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;

import model.FlowerRecord;
import util.DateUtils;

import java.io.Serializable;
import java.util.List;

public class MeMoreActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String EXTRA_TYPE = "KEY_TYPE";
    public static final String EXTRA_DATA = "KEY_DATA";
    private CustomTitleView titleView;
    private GridView gridView;
    /**
     * Type 1 selects the photos title; any other value selects the identifications title.
     */
    int listType = 1;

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
        return R.layout.activity_me_more;
    }

    @Override
    protected void initView() {
        titleView = (CustomTitleView)findViewById(R.id.customTitleView);
        gridView = (GridView)findViewById(R.id.gvContent);
    }

    @Override
    protected void initData() {
        // A missing type extra falls back to 1, the photos title.
        listType = getIntent().getIntExtra(EXTRA_TYPE, 1);
        if(listType == 1) {
            titleView.setTitle("我的拍照识花");
        }else{
            titleView.setTitle("我的鉴定识花");
        }

        // The list comes back through serialization; the unchecked cast assumes the caller stored
        // a List of FlowerRecord, as start does.
        List<FlowerRecord> records = (List<FlowerRecord>)getIntent().getSerializableExtra(EXTRA_DATA);
        FlowerGridAdapter adapter = new FlowerGridAdapter(context, records);
        gridView.setAdapter(adapter);
    }

    public static void start(Activity context, int type, List<FlowerRecord> list) {
        Intent intent = new Intent(context, MeMoreActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // The cast requires a Serializable list implementation such as ArrayList; any other List
        // makes this line throw ClassCastException.
        intent.putExtra(EXTRA_DATA, (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    public class FlowerGridAdapter extends BaseListAdapter<FlowerRecord> {

        public FlowerGridAdapter(Context context, List<FlowerRecord> data) {
            super(context, data);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, final FlowerRecord item) {
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_identify, null);
            }

            ImageView iv_flower = (ImageView)findView(convertView, R.id.ivFlower);
            TextView tv_name = (TextView)findView(convertView, R.id.tvName);
            TextView tv_address = (TextView)findView(convertView, R.id.tvAddress);
            TextView tv_praise = (TextView)findView(convertView, R.id.tvPraise);

            ImageLoaderUtils.getInstance().loadImage(item.imageUrl, iv_flower);
            tv_name.setText(item.name);
            try {
                // An empty place name is replaced with the default in the record itself, so later
                // binds and click handlers see the default too.
                if(TextUtils.isEmpty(item.locationName)) {
                    item.locationName = "地球";
                }
                // Shows the capture date as "MM.dd" followed by the place. If formatting throws,
                // the stack trace is printed and the address text keeps whatever a recycled view
                // showed before.
                tv_address.setText(DateUtils.format(item.timestamp, "MM.dd") + "摄于" + item.locationName);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Appending "" turns the count into text; passing an int to setText would be read as a
            // string resource id.
            tv_praise.setText(item.praiseCount+"");

            // A new listener per bind ties the click to the record now shown, which matters
            // because rows are recycled.
            convertView.setOnClickListener(new RecordClickListener(this, item));
            return convertView;
        }

    }
}
