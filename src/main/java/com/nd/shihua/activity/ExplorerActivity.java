/*
 * Discovery screen that reads the cached city and coordinates from preferences, then sends four
 * requests: a flower list, nearby points of interest, recommendations and the city's points of
 * interest. Each request hands its result to a callback object bound to this activity, and no
 * request depends on another's result. The inner adapters turn tags, flowers, people and points of
 * interest into item views. PoiPagerAdapter keeps its live page views in a SparseArray so that a
 * data change can rebind them in place. initView must set city, latitude and longitude before the
 * load calls, because the nearby and city requests read those fields.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import image.DisplayOptions;
import model.FlowerInfo;
import model.PersonInfo;
import model.PoiInfo;
import model.TagInfo;
import util.PrefUtils;
import util.StringUtils;

public class ExplorerActivity extends BaseStatActivity {


    ArrayList<FlowerInfo> recommendations = new ArrayList<>();
    /**
     * Defaults to "地球" (Earth), the same fallback used for the preference lookup; loadNearby
     * treats this value as meaning no location is known.
     */
    private String city = "地球";
    double latitude;
    double longitude;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explorer;
    }

    @Override
    protected void initView() {
        CustomTitleView title = (CustomTitleView)findView(R.id.title);
        title.setTitleText("发现");

        city = PrefUtils.getString(context, "KEY_LOC_CITY","地球");

        // Coordinates are stored as strings, and a missing key yields "0", so the value becomes
        // 0.0. Double.valueOf throws NumberFormatException if a stored value isn't numeric.
        latitude = Double.valueOf(PrefUtils.getString(context, "KEY_LOC_LAT","0"));
        longitude = Double.valueOf(PrefUtils.getString(context, "KEY_LOC_LNG","0"));

        loadPoiList();
        loadNearby(city);
        loadRecommendations();
        loadPoisByCity();
        // Appends the city in parentheses to the text the layout gives the label, e.g. "X" with
        // city "Hangzhou" becomes "X(Hangzhou)"; a second call would append again.
        TextView localCity = (TextView)findViewById(R.id.localcity);
        localCity.setText(localCity.getText() + "("+city+")");
    }

    private void loadPoisByCity() {
        ApiClient.FlowerApi.getCityPois(city, new CityPoisCallback(this));
    }

    private void loadRecommendations() {
        ApiClient.FlowerApi.getRecommendations(new RecommendationsCallback(this));
    }


    /**
     * Skips the nearby request while the city is still the "地球" fallback and asks the user to turn
     * on GPS instead. Note that getNearbyPois takes longitude before latitude.
     */
    private void loadNearby(String city) {
        if (city.equals("地球"))
            showToast("请打开GPS定位功能");
        else
            ApiClient.FlowerApi.getNearbyPois(this.longitude, this.latitude, new NearbyPoisCallback(this));
    }

    private void loadPoiList() {
        // Passes 0 and a size of 10 to getFlowerList; IdentifyActivity calls the same method with
        // its flushId as the first argument.
        ApiClient.FlowerApi.getFlowerList(0, 10, new ExplorerFlowerListCallback(this));
    }

    @Override
    protected void initEvents() {

    }


    /**
     * Labels each tag as name(count), e.g. name "rose" with count 12 gives "rose(12)", and loads
     * the tag image into the shared item_recommend row.
     */
    private class TagListAdapter extends BaseListAdapter<TagInfo> {
        public TagListAdapter(Context context, List<TagInfo> list) {
            super(context, list);
        }

        @Override
        protected View getItemView(int position, View view, ViewGroup parent, TagInfo item) {
            // Inflates only when no recycled row is supplied; a recycled row is reused, and both
            // of its fields are overwritten below.
            if(view == null)
                view = inflater.inflate(R.layout.item_recommend, null);
            TextView textView = (TextView)view.findViewById(R.id.text);
            ImageView imageView = (ImageView)view.findViewById(R.id.image);
            textView.setText(item.name+"("+item.count+")");
            ImageLoaderUtils.getInstance().loadImage(item.imageUrl, imageView);
            return view;
        }
    }

    /**
     * Uses the same row layout as the tag list, labelled name(city) instead of name(count).
     */
    class RecommendListAdapter extends BaseListAdapter<FlowerInfo> {
        public RecommendListAdapter(Context context, List<FlowerInfo> list) {
            super(context, list);
        }

        @Override
        protected View getItemView(int position, View view, ViewGroup parent, FlowerInfo item) {
            if(view == null)
                view = inflater.inflate(R.layout.item_recommend, null);
            TextView textView = (TextView)view.findViewById(R.id.text);
            ImageView imageView = (ImageView)view.findViewById(R.id.image);
            textView.setText(item.name+"("+item.city+")");
            ImageLoaderUtils.getInstance().loadImage(item.imageUrl, imageView);
            return view;
        }
    }

    class PersonListAdapter extends BaseListAdapter<PersonInfo> {
        public PersonListAdapter(Context context, List<PersonInfo> list) {
            super(context, list);
        }

        @Override
        protected View getItemView(int position, View view, ViewGroup parent, PersonInfo item) {
            if(view == null)
                view = inflater.inflate(R.layout.item_person, null);
            TextView textView = (TextView)view.findViewById(R.id.text);
            ImageView imageView = (ImageView)view.findViewById(R.id.image);
            textView.setText(item.name);
            // Passes -1 for width and height, with the avatar drawable as the default image and as
            // every image in the display options from createAvatarOptions.
            ImageLoaderUtils.getInstance().loadImage(item.avatarUrl, imageView, -1, -1,R.drawable.avatar, createAvatarOptions() );
            return view;
        }
    }

    /**
     * Pages over its own list, filled from the constructor's list; adding to or removing from the
     * caller's list later does not change items. The constructor's context argument is not used,
     * and inflation uses the activity's context.
     */
    class PoiPagerAdapter extends PagerAdapter {
        private int lastCount = 0;

        /**
         * Maps a page position to its inflated view for each page the ViewPager currently holds;
         * instantiateItem fills it and destroyItem removes entries.
         */
        SparseArray<View> views = new SparseArray<>();
        ArrayList<PoiInfo> items = new ArrayList<>();

        public PoiPagerAdapter(Context context, List<PoiInfo> list) {
            items.addAll(list);
        }

        @Override
        public void notifyDataSetChanged() {
            // Rebinds every live page before calling the superclass. The default getItemPosition
            // reports existing pages as unchanged, so without this the pager would not redraw
            // them.
            lastCount = getCount();

            for (int i = 0; i< views.size(); i++) {
                int key = views.keyAt(i);
                bindPoiView(views.get(key), key);
            }

            super.notifyDataSetChanged();
        }

        private void bindPoiView(View view, int position) {
            TextView name = (TextView) view.findViewById(R.id.poiName);
            TextView personCount = (TextView) view.findViewById(R.id.textViewUserCount);
            TextView cardCount = (TextView) view.findViewById(R.id.textViewFlowerCount);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageViewPOI);
            final PoiInfo poiInfo = items.get(position);
            // The padding spaces belong to the text: they lead the visitor count and trail the
            // upload count.
            personCount.setText("      "+poiInfo.userCount + "人来过");
            cardCount.setText(poiInfo.flowerCount + "张上传      ");
            // With no image URL, it loads a static map image centred on and marked at the point,
            // longitude first, at zoom 16, and sets the name text to black.
            if(StringUtils.isEmpty(poiInfo.imageUrl)) {
                // No picture of its own: show a static map around the point
                ImageLoaderUtils.getInstance().loadImage("http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&center=" + poiInfo.lng
                + "," + poiInfo.lat + "&zoom=16&markers=" + poiInfo.lng + "," + poiInfo.lat, imageView);
                name.setTextColor(Color.rgb(0, 0, 0));
            } else  {
                ImageLoaderUtils.getInstance().loadImage(poiInfo.imageUrl, imageView);
            }
            name.setText(poiInfo.name);

            // A new listener is set on every bind and replaces the previous one.
            imageView.setOnClickListener(new PoiImageClickListener(this, poiInfo));
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key object for a page is the view itself, which instantiateItem returns.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_poi, null);

            bindPoiView(view, position);

            // The view is added to the container before it is returned, and recorded so that
            // notifyDataSetChanged can rebind it.
            container.addView(view);
            views.put(position, view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Dropping the entry stops later rebinds from touching a detached view.
            views.remove(position);
        }
    }




    /**
     * Opens the screen with no extras; everything it shows comes from preferences and the
     * requests.
     */
    public static void startExplorer(Activity context) {
        Intent intent = new Intent(context, ExplorerActivity.class);
        context.startActivity(intent);
    }


    /**
     * Uses the avatar drawable for all three images passed to createDisplayOptions.
     */
    private DisplayOptions createAvatarOptions() {
        return ImageLoaderUtils.getInstance().createDisplayOptions(R.drawable.avatar, R.drawable.avatar, R.drawable.avatar);
    }
}
