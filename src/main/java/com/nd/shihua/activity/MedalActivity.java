/*
 * Shows a ranking list titled "鉴定榜" for the city and coordinates passed in the intent. initData
 * reads the three extras, sends the medal request through a MedalListCallback that is given this
 * activity, and then attaches MedalAdapter to the medals list. The adapter gives the first two
 * rows badge images, numbers the rest, decodes names and loads avatars. start() is the way in, as
 * it fills every extra initData reads.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.RoundImageView;

import api.ApiClient;
import model.Medal;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MedalActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CustomTitleView customTitle;
    private RelativeLayout headLayout;
    RoundImageView headImage;
    LinearLayout firstLayout;
    TextView nameText;
    TextView findText;
    private RelativeLayout listLayout;
    private ListView medalList;

    /**
     * Intent keys written by start() and read in initData; the coordinates go in as doubles.
     */
    public static final String EXTRA_CITY = "KEY_CITY";
    public static final String EXTRA_LAT = "KEY_LAT";
    public static final String EXTRA_LOG = "KEY_LOG";

    private String city;
    private double latitude;
    private double longitude;

    MedalAdapter adapter;
    Medal currentItem;
    List<Medal> medals = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        customTitle = (CustomTitleView) findViewById(R.id.customTitleView);
        headLayout = (RelativeLayout) findViewById(R.id.rlMedalHead);
        headImage = (RoundImageView) findViewById(R.id.ivHead);
        firstLayout = (LinearLayout) findViewById(R.id.llFrist);
        nameText = (TextView) findViewById(R.id.tvName);
        findText = (TextView) findViewById(R.id.tvFind);
        listLayout = (RelativeLayout) findViewById(R.id.rlMedalList);
        medalList = (ListView) findViewById(R.id.lvContent);
    }

    @Override
    protected void initData() {
        city = getIntent().getStringExtra(EXTRA_CITY);
        // A missing coordinate extra reads as 0.
        latitude = getIntent().getDoubleExtra(EXTRA_LAT, 0);
        longitude = getIntent().getDoubleExtra(EXTRA_LOG, 0);

        loadMedals();

        customTitle.setTitleText("鉴定榜");

        adapter = new MedalAdapter(activity, medals);
        medalList.setAdapter(adapter);
    }

    public static void start(Activity activity, String city, double latitude, double longitude) {
        Intent intent = new Intent(activity, MedalActivity.class);
        intent.putExtra(EXTRA_CITY, city);
        intent.putExtra(EXTRA_LAT, latitude);
        intent.putExtra(EXTRA_LOG, longitude);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void loadMedals() {
        // City and coordinates go to the server as they are, including null or 0 when the extras
        // were absent.
        ApiClient.FlowerApi.getMedals(city, latitude, longitude, new MedalListCallback(this));
    }

    public class MedalAdapter extends BaseListAdapter<Medal> {

        public MedalAdapter(Context context, List<Medal> data) {
            super(context, data);
        }

        @Override
        protected View getItemView(int i, View view, ViewGroup viewGroup, Medal medal) {
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.item_medal, null);
            TextView sortText = (TextView) findView(view, R.id.tvSort);
            ImageView sortImage = (ImageView) findView(view, R.id.ivSort);
            TextView nameText = (TextView) findView(view, R.id.tvName);
            ImageView flowerImage = (ImageView) findView(view, R.id.ivFlower);
            TextView countText = (TextView) findView(view, R.id.tvCount);
            View lineView = findView(view, R.id.vLine);

            // Row 0 gets the medal2 badge, row 1 medal3, and every later row shows the text i + 2,
            // so row 2 reads "4" and row 5 reads "7".
            if (i == 0) {
                sortText.setVisibility(View.GONE);
                sortImage.setVisibility(View.VISIBLE);
                sortImage.setImageResource(R.drawable.medal2);
            } else if (i == 1) {
                sortText.setVisibility(View.GONE);
                sortImage.setVisibility(View.VISIBLE);
                sortImage.setImageResource(R.drawable.medal3);
            } else {
                sortImage.setVisibility(View.GONE);
                sortText.setVisibility(View.VISIBLE);
                sortText.setText((i + 2) + "");
            }

            // The decoded name is written back into the Medal, so a later bind of the same item
            // skips decoding.
            if (StringUtils.isEncoded(medal.name))
                medal.name = StringUtils.decode(medal.name);
            nameText.setText(medal.name);
            // Only a value that isUrl accepts is loaded; anything else shows the default avatar
            // drawable.
            if (StringUtils.isUrl(medal.avatarUrl))
                ImageLoaderUtils.getInstance().loadImage(medal.avatarUrl, flowerImage);
            else
                flowerImage.setImageResource(R.drawable.avatar);
            countText.setText(medal.count + "次");

            // The divider is hidden under the last row only; other rows set it visible again,
            // since views are recycled.
            if (i == getCount() - 1) {
                lineView.setVisibility(View.GONE);
            } else
                lineView.setVisibility(View.VISIBLE);
            // Each row's listener is built with that row's Medal.
            view.setOnClickListener(new MedalItemClickListener(this, medal));
            return view;
        }
    }
}
