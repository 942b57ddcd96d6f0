/*
 * Swipeable feed of flower uploads. Each page shows the uploader, the photo, the distance from the
 * cached location, the upload month, the identification count and the like and check state. The
 * flowers come from the intent as a list with a start position and flush id, or from getFlowerList
 * when the flush id is 0. Those results, identify submissions and lookups go through callback
 * objects bound to this activity. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy. onEventMainThread updates the matching FlowerInfo in flowers, then calls
 * adapter.notifyDataSetChanged, which rebinds the pages LikePagerAdapter keeps in its SparseArray.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.activity.view.RoundImageView;
import com.nd.shihua.application.FlowerEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import geo.DistanceUtils;
import model.FlowerInfo;
import model.LikeInfo;
import model.UserInfo;
import util.DateUtils;
import util.PrefUtils;
import util.StringUtils;

public class IdentifyActivity extends BaseStatActivity {

    private CustomTitleView titleView;
    ViewPager viewPager;
    TextView loadingView;
    LatLng location;

    LikePagerAdapter adapter;

    String[] imageUrls = {
            "https://pic4.zhimg.com/03b2d57be62b30f158f48f388c8f3f33_b.png",
            "https://pic1.zhimg.com/4373a4f045e5e9ae16ebd6a624bf6228_b.png",
            "https://pic2.zhimg.com/0364e17a1561f48793993d8bf1cdc785_b.png",
            "https://pic2.zhimg.com/55fa74ff3eba164ed1db2037df1a8311_b.png",
            "https://pic4.zhimg.com/5dc30569c06e7c6266c9809f6eb80a7b_b.jpg"
    };

    /**
     * Backing list for LikePagerAdapter; getCount and every bind read it directly, so each change
     * to it must be followed by adapter.notifyDataSetChanged.
     */
    ArrayList<FlowerInfo> flowers = new ArrayList<>();
    ArrayList<LikeInfo> likes = new ArrayList<>();
    private List<String> searchHistory = new ArrayList<>();

    /**
     * Page number passed to getLikeList; starts at 1.
     */
    int page = 1;

    String city = "地球";
    double latitude = 0;
    double longitude = 0;

    /**
     * 0 means no list came in the intent, so initEvents fetches one; any other value is passed as
     * the first argument of getFlowerList.
     */
    int flushId = 0;

    public static void startIdentify(Activity activity) {
        Intent intent = new Intent(activity, IdentifyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The cast to Serializable throws ClassCastException unless flowers is a serializable List
     * such as ArrayList, and initView casts the extra back to ArrayList.
     */
    public static void startIdentifyWithFlowers(Activity activity, int flushId, List<FlowerInfo> flowers, int position) {
        Intent intent = new Intent(activity, IdentifyActivity.class);
        intent.putExtra("flush_id", flushId);
        intent.putExtra("position", position);
        intent.putExtra("data", (Serializable) flowers);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the unregister in onDestroy; EventBus delivers onEventMainThread calls on the
        // main thread.
        EventBus.getDefault().register(this);
        latitude = Double.valueOf(PrefUtils.getString(context, "KEY_LOC_LAT","0"));
        longitude = Double.valueOf(PrefUtils.getString(context, "KEY_LOC_LNG","0"));
        city = PrefUtils.getString(context, "KEY_LOC_CITY","地球");
        // A 0,0 location counts as unknown in instantiateItem, so no distance is shown.
        location = new LatLng(latitude, longitude);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify;
    }

    @Override
    protected void initView() {
        titleView = (CustomTitleView) findViewById(R.id.customTitleView);
        titleView.setTitleText("发现");
        // Defaults are flush id 0 and position 0; with no data extra, flowers stays empty until
        // loadFlowerList returns.
        flushId = getIntent().getIntExtra("flush_id", 0);
        int position = getIntent().getIntExtra("position", 0);
        ArrayList<FlowerInfo> data = (ArrayList<FlowerInfo>) getIntent().getSerializableExtra("data");
        if (data != null) {
            flowers.addAll(data);
        }
        adapter = new LikePagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        loadingView = (TextView) findViewById(R.id.tvLoad);

        viewPager.setAdapter(adapter);
        // Keeps two pages alive on each side of the current one, so up to five views can sit in
        // the adapter's SparseArray.
        viewPager.setOffscreenPageLimit(2);
        // The position must index into the list passed in the intent.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new FlowerPageChangeListener(this));




    }

    @Override
    protected void initEvents() {
        // Fetches only when no list came in the intent, and shows the loading dialog first.
        if(flushId == 0) {
            LoadingDialog.show(this.context);
            loadFlowerList();
        }

        titleView.getRightView().setVisibility(View.VISIBLE);
        titleView.getRightView().setBackgroundResource(R.drawable.medal);
        titleView.getRightView().setOnClickListener(
                new MedalClickListener(this)
        );

        loadingView.setOnClickListener(new LoadMoreClickListener(this));

    }
    
    public void onEventMainThread(FlowerEvent event) {
    	// Tag-added and check-success events mark the first flower with the event's id as checked
    	// (checkStatus 1) and store the tag name as checkResult. Like-status events set liked to
    	// 1. In both cases every live page is rebound, even when no id matched.
    	if(event.type == FlowerEvent.EventType.FLOWER_ADD_TAG || event.type == FlowerEvent.EventType.SUCCESS_CHECK) {
    		// The null and size checks skip only the loop; the adapter call below still runs.
    		if (flowers != null && flowers.size() > 0) {
                for (int i = 0; i < flowers.size(); i++) {
                    FlowerInfo item = flowers.get(i);
                    if (item.id.equals(event.flowerId)) {
                        item.checkStatus = 1;
                        item.checkResult = event.tagName;
                        break;
                    }
                }
            }
    		adapter.notifyDataSetChanged();
    	}
    	else if(event.type == FlowerEvent.EventType.LIKE_STATUS) {
    		if (flowers != null && flowers.size() > 0) {
                for (int i = 0; i < flowers.size(); i++) {
                    FlowerInfo item = flowers.get(i);
                    if (item.id.equals(event.flowerId)) {
                        item.liked = 1;
                        break;
                    }
                }
            }
    		adapter.notifyDataSetChanged();
    	}
    }

    private void loadLikes() {
        // Sends two empty strings, 10 items and the current page.
        ApiClient.FlowerApi.getLikeList("", "", 10,page,new LikeListCallback(this));
    }

    final void loadFlowerList() {
        ApiClient.FlowerApi.getFlowerList(flushId, 10, new FlowerListCallback(this));
    }

    /**
     * Shows the loading dialog, then sends the identification; the text view, original flower,
     * flag, text and position are handed to the callback.
     */
    final void submitIdentify(String flowerInfo, TextView textView, FlowerInfo originalFlower, int position, boolean isName) {
        LoadingDialog.show(this.context);
        ApiClient.FlowerApi.identify(flowerInfo, new IdentifySubmitCallback(this, textView, originalFlower, isName, flowerInfo, position));
    }

    private void loadFlowerByName(String flowerName, final String needFusion, final int tagId, int position) {
        ApiClient.FlowerApi.getFlowerByName(flowerName, needFusion, new FlowerByNameCallback(this, position, needFusion, tagId));
    }

    final void loadFlowerByKeyword(String keyword, final String needFusion, final int tagId, int position) {
        ApiClient.FlowerApi.getFlowerByKeyword(keyword, needFusion, new FlowerByKeywordCallback(this,position, needFusion, tagId));
    }

    private void loadFlowerDetail(String flowerNameId, int tagId, final FlowerInfo lastFlower) {
        ApiClient.FlowerApi.getFlowerDetail(flowerNameId, tagId, new FlowerDetailCallback(this, tagId, lastFlower));
    }


    /**
     * Pages over the outer flowers list itself, not a copy, so counts and bindings follow its
     * current contents.
     */
    class LikePagerAdapter extends PagerAdapter {
        private int lastCount = 0;

        SparseArray<View> views = new SparseArray<>();

        private LikePagerAdapter() {
        }

        @Override
        public void notifyDataSetChanged() {
            // Rebinds live pages itself, because getItemPosition below keeps the default answer
            // that existing pages are unchanged.
            lastCount = getCount();

            for (int i = 0; i < views.size(); i++) {
                int key = views.keyAt(i);
                bindLikeView(views.get(key), key);
            }

            super.notifyDataSetChanged();
        }

        /**
         * Refreshes only the count, name, check and like widgets. The uploader, photo, address,
         * month and click listeners are set once in instantiateItem and are not refreshed here.
         */
        private void bindLikeView(View view, int position) {
            TextView peopleCount = (TextView) view.findViewById(R.id.tvCount);
            TextView flowerName = (TextView) view.findViewById(R.id.tvName);
            TextView tvCheck = (TextView) view.findViewById(R.id.tvCheck);
            ImageView likeViewImage = (ImageView) view.findViewById(R.id.ivLike);

            FlowerInfo flowerInfo = flowers.get(position);

            // Below 10 identifications the flower counts as unfinished: the count line carries the
            // proposed name and the name line reads "尚未完成鉴定" (not yet identified). From 10 on, the
            // name moves to its own line; e.g. a count of 3 gives " 3人认定为" followed by the name.
            if (flowerInfo.identifyCount < 10) {
                peopleCount.setText(" " + flowerInfo.identifyCount + "人认定为" +
                        flowerInfo.name);
                flowerName.setText("尚未完成鉴定");
            } else {
                peopleCount.setText(" " + flowerInfo.identifyCount + "人认定为");
                flowerName.setText(flowerInfo.name);
            }

            // checkStatus -1 means unchecked; any other value shows "已鉴定" in the selected state.
            if(flowerInfo.checkStatus == -1) {
                tvCheck.setText("  鉴定");
                tvCheck.setSelected(false);
            }
            else {
                tvCheck.setText("  已鉴定");
                tvCheck.setSelected(true);
            }

            // liked 0 is unliked; any other value counts as liked.
            if (flowerInfo.liked == 0) {
                likeViewImage.setSelected(false);
            } else {
                likeViewImage.setSelected(true);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Delegates to the default, which reports each existing page as unchanged.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return flowers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflated with the activity's context and no parent; the container adds it below.
            View view = LayoutInflater.from(context).inflate(R.layout.item_like, null);
            RelativeLayout itemContent = (RelativeLayout) view.findViewById(R.id.rlContent);
            LinearLayout userTitle = (LinearLayout) view.findViewById(R.id.llHead);
            RoundImageView userAvatar = (RoundImageView) view.findViewById(R.id.ivHead);
            TextView userName = (TextView) view.findViewById(R.id.tvUserName);
            TextView createAt = (TextView) view.findViewById(R.id.tvTime);
            TextView tvSeason = (TextView) view.findViewById(R.id.tvSeason);
            TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            TextView peopleCount = (TextView) view.findViewById(R.id.tvCount);
            LinearLayout llContent = (LinearLayout) view.findViewById(R.id.llContent);
            final TextView txtName = (TextView) view.findViewById(R.id.tvName);
            final TextView tvCheck = (TextView) view.findViewById(R.id.tvCheck);
            TextView desc = (TextView) view.findViewById(R.id.tvBrief);
            ImageView pic = (ImageView) view.findViewById(R.id.ivFlower);
            RelativeLayout rlLike = (RelativeLayout) view.findViewById(R.id.rlLike);
            ImageView ivLike = (ImageView) view.findViewById(R.id.ivLike);
            RelativeLayout rlMap = (RelativeLayout) view.findViewById(R.id.rlMap);


            final FlowerInfo flowerInfo = flowers.get(position);
            UserInfo userInfo = flowerInfo.user;
            // Masks the name in place on the shared UserInfo object, so the masked form stays on
            // that object for every later reader.
            if (StringUtils.needsMask(userInfo.name)) {
                userInfo.name = StringUtils.mask(userInfo.name);
            }
            userName.setText(userInfo.name);
            // A non-URL avatar string falls back to the default avatar; an empty one leaves the
            // image the layout supplies.
            if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
                if (StringUtils.isUrl(userInfo.avatarUrl)) {
                    ImageLoaderUtils.getInstance().loadImage(userInfo.avatarUrl, userAvatar);
                } else {
                    userAvatar.setImageResource(R.drawable.avatar);
                }
            }
            // The guest name "游客" overrides any avatar set above and turns off the avatar click.
            if ("游客".equals(userInfo.name)) {
                userAvatar.setImageResource(R.drawable.un_login_head);
                userAvatar.setOnClickListener(null);
            } else {
                userAvatar.setOnClickListener(new AvatarClickListener(this, userInfo));
            }
            desc.setText(flowerInfo.brief);
            ImageLoaderUtils.getInstance().loadImage(flowerInfo.imageUrl, pic);

            // Uses the same threshold of 10 as bindLikeView; only unfinished flowers get a
            // clickable count, and the listener is cleared otherwise.
            if (flowerInfo.identifyCount < 10) {
                peopleCount.setText(" " + flowerInfo.identifyCount + "人认定为" +
                        flowerInfo.name);
                txtName.setText("尚未完成鉴定");
                peopleCount.setOnClickListener(
                        new IdentifyCountClickListener(this, flowerInfo)
                );
            } else {
                peopleCount.setText(" " + flowerInfo.identifyCount + "人认定为");
                txtName.setText(flowerInfo.name);
                peopleCount.setOnClickListener(null);
            }

            txtName.setOnClickListener(
                    new FlowerNameClickListener(this, flowerInfo)
            );
            if(flowerInfo.checkStatus == -1) {
                tvCheck.setText("  鉴定");
                tvCheck.setSelected(false);
            }
            else {
                tvCheck.setText("  已鉴定");
                tvCheck.setSelected(true);
            }

            if (flowerInfo.liked == 0) {
                ivLike.setSelected(false);
            } else {
                ivLike.setSelected(true);
            }

            // Distance text is added only when both the flower and the cached location have a
            // coordinate other than 0,0; a flower at 0,0 leaves dis empty.
            String dis = "";
            if(flowerInfo.lat != 0.0f || flowerInfo.lng != 0.0f) {
                if(location != null && (location.latitude != 0.0 || location.longitude != 0.0)) {
                    dis = "距" + DistanceUtils.getDistanceText(location, new LatLng(flowerInfo.lat, flowerInfo.lng));
                }
            }
            if (!TextUtils.isEmpty(flowerInfo.address)) {
                tvAddress.setVisibility(View.VISIBLE);
                // Avoids repeating the city when the address already contains it: city "A" with
                // address "A B" shows "A B " plus dis, while address "C" shows "AC " plus dis.
                if(flowerInfo.address.contains(flowerInfo.city)) {
                    tvAddress.setText(flowerInfo.address +" "+ dis);
                }
                else {
                    tvAddress.setText(flowerInfo.city + flowerInfo.address + " " + dis);
                }
            }
            else {
                tvAddress.setVisibility(View.GONE);
            }

            // Formats uploadTime as yyyy-MM, takes the part after the dash and parses it to drop a
            // leading zero, e.g. "03" gives "上传于3月". Any failure is printed and leaves the time
            // view as inflated.
            try {
                String month = DateUtils.format(flowerInfo.uploadTime, "yyyy-MM");
                month = "上传于" + Integer.parseInt(month.substring(5, month.length())) + "月";
                createAt.setText(month);
            }
            catch (Exception e) {
                e.printStackTrace();
            }


            // Each listener captures this page's flowerInfo object, and position where given, at
            // creation time.
            rlMap.setOnClickListener(new MapClickListener(this, flowerInfo, position));
            llContent.setOnClickListener(
                    new ContentClickListener(this,flowerInfo)
            );
            tvCheck.setOnClickListener(new CheckClickListener(this, flowerInfo, tvCheck, position));

            // Adding the view and recording it in views must both happen before it is returned, so
            // that the pager can show it and notifyDataSetChanged can rebind it.
            container.addView(view);

            views.put(position, view);


            rlLike.setOnClickListener(
                    new LikeClickListener(this, flowerInfo)
            );

            return view;
        }


        /**
         * Sets two verify buttons from checkStatus. -1 enables both and selects neither. 1
         * disables and selects the first, clears the second's selection and leaves the second's
         * enabled state as it was. Any other value disables both and selects only the second.
         */
        private void updateVerifyButtons(TextView view1, TextView view2, FlowerInfo flower) {
            if(flower.checkStatus == -1) {
                view1.setEnabled(true);
                view2.setEnabled(true);
                view1.setSelected(false);
                view2.setSelected(false);
            }
            else if(flower.checkStatus == 1) {
                view1.setEnabled(false);
                view1.setSelected(true);
                view2.setSelected(false);
            }
            else {
                view1.setEnabled(false);
                view2.setEnabled(false);
                view1.setSelected(false);
                view2.setSelected(true);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Dropping the entry keeps notifyDataSetChanged from rebinding a detached page.
            views.remove(position);
        }
    }


}
