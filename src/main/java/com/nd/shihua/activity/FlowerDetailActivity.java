/*
 * Detail screen for one flower whose name arrives as the "name" intent extra. It puts a feedback
 * action in the title bar, requests the flower's information by name and requests related flowers
 * near the cached location. Results go to callback objects bound to this activity, and
 * RelatedFlowerAdapter renders each related flower as its address and image.
 */
package com.nd.shihua.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;

import java.util.List;

import api.ApiClient;
import model.FlowerInfo;
import util.PrefUtils;

public class FlowerDetailActivity extends BaseStatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_flower_detail;
    }

    @Override
    protected void initView() {
        // Is null when the extra is absent, and is passed unchanged to the feedback listener and
        // to both requests.
        String name = getIntent().getStringExtra("name");
        CustomTitleView title = (CustomTitleView)findView(R.id.title);
        title.getRightView().setVisibility(View.VISIBLE);
        title.setRightText("反馈");
        title.setRightClickListener(new FeedbackClickListener(this, name));

        ApiClient.FlowerApi.getFlowerInfo(name, new FlowerInfoCallback(this));

        // Uses the same preference keys and fallbacks as the other screens: "地球" for the city and
        // "0" for each coordinate.
        String city = PrefUtils.getString(context, "KEY_LOC_CITY","地球");

        double latitude = Double.valueOf(PrefUtils.getString(context, "KEY_LOC_LAT","0"));
        double longitude = Double.valueOf(PrefUtils.getString(context, "KEY_LOC_LNG","0"));

        // Unlike getNearbyPois, this call takes latitude before longitude; the trailing 1 and 20
        // are passed unchanged.
        ApiClient.FlowerApi.getRelatedFlowers(latitude, longitude, name, city, 1, 20, new RelatedFlowersCallback(this));
    }
    
    @Override
    protected void initEvents() {
    	
    }

    class RelatedFlowerAdapter extends BaseListAdapter<FlowerInfo> {
        public RelatedFlowerAdapter(Context context, List<FlowerInfo> list) {
            super(context, list);
        }

        @Override
        protected View getItemView(int position, View view, ViewGroup parent, FlowerInfo item) {
            if(view == null)
                view = inflater.inflate(R.layout.item_recommend, null);
            TextView label = (TextView)view.findViewById(R.id.text);
            ImageView icon = (ImageView)view.findViewById(R.id.image);
            // Rows are labelled with the flower's address, not its name.
            label.setText(item.address);
            ImageLoaderUtils.getInstance().loadImage(item.imageUrl, icon);
            return view;
        }
    }
}
