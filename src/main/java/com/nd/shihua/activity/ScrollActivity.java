/*
 * Shows records fetched from the server as swipeable cards. Each card lets the user like the
 * record, identify it, or open the list of people who identified it. initView wires the pager to
 * CardPagerAdapter. initData shows the loading dialog and calls loadOffsetList, whose reply
 * replaces likeItems and calls the adapter's notifyDataSetChanged, which rebinds the cached card
 * views. Card taps, and FlowerEvents from the bus, change records inside likeItems and then notify
 * the adapter, so likeItems is the state the activity and adapter share. The device position read
 * from preferences in onCreate feeds the distance text on each card.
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
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.activity.view.RoundImageView;
import com.nd.shihua.application.FlowerEvent;

import api.ApiClient;
import geo.DistanceUtils;
import model.CheckItem;
import model.FlowerRecord;
import model.UserInfo;
import util.DateUtils;
import util.PrefUtils;
import util.StringUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * context and activity, used throughout, are not declared here, so they come from
 * BaseFragmentActivity.
 */
public class ScrollActivity extends BaseFragmentActivity {

    /**
     * Created in initView; every network callback and event handler calls notifyDataSetChanged on
     * it, so those paths expect initView to have run.
     */
    CardPagerAdapter cardAdapter;
    ViewPager viewPager;
    /**
     * Tapping it reloads the list; it is hidden once the fifth card is reached.
     */
    TextView loadView;

    /** 标题 */
    private CustomTitleView titleView;

    String[] imageUrls = new String[5];

    {
        // The instance initializer runs for each new instance before any constructor body, filling
        // all five slots.
        imageUrls[0] = "https://pic4.zhimg.com/03b2d57be62b30f158f48f388c8f3f33_b.png";
        imageUrls[1] = "https://pic1.zhimg.com/4373a4f045e5e9ae16ebd6a624bf6228_b.png";
        imageUrls[2] = "https://pic2.zhimg.com/0364e17a1561f48793993d8bf1cdc785_b.png";
        imageUrls[3] = "https://pic2.zhimg.com/55fa74ff3eba164ed1db2037df1a8311_b.png";
        imageUrls[4] = "https://pic4.zhimg.com/5dc30569c06e7c6266c9809f6eb80a7b_b.jpg";
    }

    /**
     * Launches with no extras; the screen loads everything it shows itself.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ScrollActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Backing list for the pager: loadOffsetList replaces it wholesale, the callbacks and event
     * handler change records inside it, and getCount reads its size.
     */
    ArrayList<FlowerRecord> likeItems = new ArrayList<FlowerRecord>();
    ArrayList<CheckItem> userItems = new ArrayList<CheckItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Double.valueOf throws NumberFormatException on a stored value that is not a number; the
        // default "0" yields 0.0, which the cards treat as an unknown position.
        lat = Double.valueOf(PrefUtils.getString(context,
                "KEY_LOC_LAT", "0"));
        lng = Double.valueOf(PrefUtils.getString(context,
                "KEY_LOC_LNG", "0"));
        city = PrefUtils.getString(context,
                "KEY_LOC_CITY", "地球");
        // Built once per onCreate, so preference changes made later are not seen by this instance.
        location = new LatLng(lat, lng);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to, and holding,
        // this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scroll;
    }

    @Override
    protected void initView() {
        titleView = (CustomTitleView) findViewById(R.id.customTitleView);
        titleView.setTitleText("发现");
        cardAdapter = new CardPagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        loadView = (TextView) findViewById(R.id.tvLoad);
        viewPager.setAdapter(cardAdapter);
        // Keeps two pages alive on each side of the current one, so cachedViews usually holds up
        // to five views.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 4 is the fifth card; nothing in this class makes the view visible
                // again.
                if (position >= 4) {
                    loadView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {

        // Dismissed in loadOffsetList's callback on success, on parse failure and on error.
        LoadingDialog2.show(context);
        loadOffsetList();

        titleView.getRightView().setVisibility(View.VISIBLE);
        titleView.getRightView().setBackgroundResource(R.drawable.medal);
        titleView.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the city and coordinates read from preferences in onCreate.
                MedalActivity.start(activity, city, lat, lng); //签到

            }
        });

        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the request with the same offset and replaces likeItems; no loading
                // dialog is shown for this reload.
                loadOffsetList();
            }
        });
    }

    /**
     * EventBus calls this on the main thread, so views may be touched. Ids are compared with
     * equals on each record's id, so a record with a null id throws. Only the first matching
     * record is changed; e.g. flowerId "42" matching index 3 updates index 3 alone. Event types
     * other than the three handled are ignored.
     */
    public void onEventMainThread(FlowerEvent event) {
        if (event.type == FlowerEvent.EventType.FLOWER_ADD_TAG) {
            //成功标记
        } else if (event.type == FlowerEvent.EventType.SUCCESS_CHECK) {
            //成功认定
        } else if (event.type == FlowerEvent.EventType.LIKE_STATUS) {
            //点赞状态
            if (null != likeItems && likeItems.size() > 0) {
                FlowerRecord flowerRecord;
                for (int i = 0; i < likeItems.size(); i++) {
                    flowerRecord = likeItems.get(i);
                    if (flowerRecord.id.equals(event.flowerId)) {
                        flowerRecord.likeStatus = 1;
                        break;
                    }
                }
            }
            // Notifies even when no record matched, which only rebinds the cached cards.
            cardAdapter.notifyDataSetChanged();

            return;
        } else {
            return;
        }
        // Reached only for FLOWER_ADD_TAG and SUCCESS_CHECK. event.tagName becomes the shown
        // identification.
        if (null != likeItems && likeItems.size() > 0) {
            FlowerRecord flowerRecord;
            for (int i = 0; i < likeItems.size(); i++) {
                flowerRecord = likeItems.get(i);
                if (flowerRecord.id.equals(event.flowerId)) {
                    flowerRecord.checkStatus = 1;
                    flowerRecord.checkName = event.tagName;
                    break;
                }
            }
        }
        cardAdapter.notifyDataSetChanged();
    }


    /**
     * May be null before onCreate runs; instantiateItem checks for that.
     */
    LatLng location;
    /**
     * Page number sent by loadNextPage.
     */
    int page = 1;
    String city = "地球";
    double lat = 0, lng = 0;

    private List<String> certNames = new ArrayList<String>();

    /**
     * Requests 10 search results at the current page with empty query strings; neither callback
     * reads the reply.
     */
    private void loadNextPage() {
        ApiClient.FlowerApi.searchFlowers("", "", 10, page, new ApiClient.ApiCallBack() {
            @Override
            public void onRequestBack(int statu, String result) {
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }

    /**
     * Start index sent to getFlowerList.
     */
    int offset = 0;

    /**
     * Asks for 10 records from offset and expects a JSON object whose returnData is an array. Any
     * exception while parsing goes to onError(400), so the previous likeItems stays in place. The
     * finally block then dismisses the dialog a second time, after onError has dismissed it.
     */
    final void loadOffsetList() {
        ApiClient.FlowerApi.getFlowerList(offset, 10, new ApiClient.ApiCallBack() {
            @Override
            public void onRequestBack(int statu, String result) {
                try {
                    JSONArray listArray = new JSONObject(result).getJSONArray("returnData");

                    // The anonymous TypeToken subclass keeps the generic element type at runtime,
                    // so Gson builds FlowerRecord objects rather than maps.
                    likeItems = new Gson().fromJson(listArray.toString(),
                            new TypeToken<ArrayList<FlowerRecord>>() {
                            }.getType());

                    // getCount now reports the new size; the adapter rebinds cached pages before
                    // telling the pager.
                    cardAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    onError(400);
                } finally {
                    LoadingDialog2.dismiss(context);
                }
            }

            @Override
            public void onError(int statusCode) {
                LoadingDialog2.dismiss(context);

            }
        });
    }

    /**
     * Fetches the list of people who identified record id. A non-empty list opens
     * CertifyUserListActivity with the JSON text, the name and the id. When notRealCertify is
     * false it stops there. Otherwise, with position >= 0, it also marks the record identified and
     * updates tvCheck, so tvCheck must then be non-null. An empty list shows a toast. The card's
     * caller passes null, -1 and false, so only the open or toast paths run from there.
     */
    final void toggleCertify(final String id, final TextView tvCheck, final FlowerRecord flowerRecord, final int position, final boolean notRealCertify) {
        LoadingDialog2.show(context);
        ApiClient.FlowerApi.getCertifyList(id, new ApiClient.ApiCallBack() {
            @Override
            public void onRequestBack(int statu, String result) {
                try {

                    JSONArray listArray = new JSONObject(result).getJSONArray("returnData");

                    if (listArray.length() > 0) {
                        Intent intent = new Intent(context, CertifyUserListActivity.class);
                        intent.putExtra("items", listArray.toString());
                        intent.putExtra("name", flowerRecord.flowerName);
                        intent.putExtra("id", id);
                        startActivity(intent);

                        // A return inside try still runs finally, so the dialog is dismissed on
                        // every path.
                        if (!notRealCertify) return;
                    } else {
                        Toast.makeText(context, "还没有相关鉴定", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (position >= 0) {
                        flowerRecord.checkStatus = 1;//我已鉴定
                        tvCheck.setText("  已鉴定");
                        tvCheck.setSelected(true);
                        cardAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    onError(400);
                } finally {
                    LoadingDialog2.dismiss(context);

                }
            }

            @Override
            public void onError(int statusCode) {
                LoadingDialog2.dismiss(context);
            }
        });
    }

    //标记
    private void sendFlower(String id, final String tag, final int position, final int total) {
        // Sends tag for record id. optBoolean yields false when returnData is missing or not a
        // boolean, which counts as failure and shows a toast. onError does nothing, so network
        // failures give no feedback.
        ApiClient.FlowerApi.addTag(id, tag, new ApiClient.ApiCallBack() {
            @Override
            public void onRequestBack(int statu, String result) {
                try {
                    if (new JSONObject(result).optBoolean("returnData")) {
                        // position is the pager position captured when the card was built. The
                        // bounds check covers likeItems having been replaced by a shorter list
                        // before the reply arrived.
                        if (position >= 0 && position < likeItems.size()) {
                            FlowerRecord flowerRecord = likeItems.get(position);
                            flowerRecord.checkStatus = 1;
                            flowerRecord.checkName = tag;
                            // The count grows from the value captured at tap time; e.g. total 9
                            // becomes 10, and the card's next bind moves the name into tvName.
                            flowerRecord.certifyCount = total + 1;
                        }
                        cardAdapter.notifyDataSetChanged();
                    } else {
                        //标记失败
                        Toast.makeText(context, "标记失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    onError(400);
                }
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }

    /**
     * The card caller passes the stored user id. The liked record is found by flowerId. position
     * and total are not read.
     */
    final void requestLike(String userId, final String flowerId, final int position, final int total) {
        ApiClient.FlowerApi.like(userId, flowerId, new ApiClient.ApiCallBack() {
            @Override
            public void onRequestBack(int statu, String result) {
                try {
                    // Matching by id rather than by position still finds the record after
                    // likeItems has been reloaded, as long as the new list contains it.
                    if (new JSONObject(result).optBoolean("returnData")) {
                        FlowerRecord flowerRecord;
                        for (int i = 0; i < likeItems.size(); i++) {
                            flowerRecord = likeItems.get(i);
                            if (flowerRecord.id.equals(flowerId)) {
                                flowerRecord.likeStatus = 1;
                                break;
                            }
                        }

                        cardAdapter.notifyDataSetChanged();

                        Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    onError(400);
                }
            }

            @Override
            public void onError(int statusCode) {
            }
        });

    }

    //鉴定人列表
    private void loadUserPage(String id, final int position, final FlowerRecord flowerRecord) {
        // position is both the page sent to getCertifyPage and, when >= 0, an index into likeItems
        // for the id extra. With -1 the id extra is left out. A missing or non-array returnData is
        // treated as empty, and the toast then depends on checkStatus.
        ApiClient.FlowerApi.getCertifyPage(id, position, new ApiClient.ApiCallBack() {
            @Override
            public void onRequestBack(int statu, String result) {
                try {
                    JSONArray users = new JSONObject(result).optJSONArray("returnData");
                    if (null != users && users.length() > 0) {
                        Intent intent = new Intent(context, CertifyUserListActivity.class);
                        intent.putExtra("items", users.toString());
                        intent.putExtra("name", flowerRecord.flowerName);
                        if (position >= 0) {
                            intent.putExtra("id", likeItems.get(position).id);
                        }
                        startActivity(intent);
                    } else {
                        // checkStatus 1 means this user has identified the record; any other
                        // value, including -1 and 0, gets the other toast.
                        if (flowerRecord.checkStatus == 1) {
                            Toast.makeText(context, "还没有相关鉴定", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "成为第一个鉴定人", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    onError(400);
                }
            }

            @Override
            public void onError(int statusCode) {

            }
        });
    }

    /**
     * One card view is built per position and kept in cachedViews under that position.
     * getItemPosition returns the base default, POSITION_UNCHANGED, so notifyDataSetChanged never
     * makes the pager rebuild existing pages. Rebinding through bindCard is therefore how a live
     * card picks up changes, and it refreshes only the count, name, check and like views.
     */
    class CardPagerAdapter extends PagerAdapter {
        /**
         * Size of likeItems captured at the last notifyDataSetChanged.
         */
        private int count = 0;

        /**
         * Private, but the enclosing activity can still call it because the class is nested.
         */
        private CardPagerAdapter() {
        }

        @Override
        public void notifyDataSetChanged() {

            // Read before rebinding so positions past the new size are skipped rather than
            // indexed.
            count = getCount();

            // SparseArray keys are not contiguous, so iterate by index and read each key with
            // keyAt. A reload may bring fewer records than the pages kept, which then go unbound.
            for (int i = 0;i < cachedViews.size();i++) {
                int position = cachedViews.keyAt(i);
                View view = cachedViews.get(position);
                if (position < count)
                    bindCard(view, position);
            }
            // Called after the rebind so the pager sees the new count with the views already up to
            // date.
            super.notifyDataSetChanged();
        }

        /**
         * Listeners and the other texts set in instantiateItem are left as they were. Threshold
         * example: certifyCount 3 puts the name in tvCount and the pending text in tvName;
         * certifyCount 12 moves the name into tvName.
         */
        private void bindCard(View view, int position) {
            //鉴定数量
            TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
            //标签
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            //鉴定按钮
            TextView tvCheck = (TextView) view.findViewById(R.id.tvCheck);
            //点赞按钮
            ImageView ivLike = (ImageView) view.findViewById(R.id.ivLike);
            final FlowerRecord flowerRecord = likeItems.get(position);
            if (flowerRecord.certifyCount < 10) {
                //鉴定数量
                tvCount.setText(" " + flowerRecord.certifyCount + "人认定为" + flowerRecord.flowerName);
                //标签
                tvName.setText("尚未完成鉴定");

            } else {
                //鉴定数量
                tvCount.setText(" " + flowerRecord.certifyCount + "人认定为");
                //标签
                tvName.setText(flowerRecord.flowerName);
            }

            //判断是否已经鉴定过
            if (flowerRecord.checkStatus == -1) {
                // -1 means not yet identified; any other value, 0 or 1, shows the identified
                // state.
                tvCheck.setText("  鉴定");
                tvCheck.setSelected(false);

            } else {
                tvCheck.setText("  已鉴定");
                tvCheck.setSelected(true);
            }


            // 0 means not liked; any other value shows the icon selected.
            if (flowerRecord.likeStatus == 0) {//点赞
                ivLike.setSelected(false);

            } else {
                ivLike.setSelected(true);

            }
        }

        /**
         * Position-to-view map, filled in instantiateItem and cleared in destroyItem, so only
         * attached pages are rebound.
         */
        SparseArray<View> cachedViews = new SparseArray<View>();

        @Override
        public int getItemPosition(Object object) {
            // The base default is POSITION_UNCHANGED, which keeps pages in place on every notify.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {


            // Read live, so any change to likeItems' size must be followed by
            // notifyDataSetChanged, or ViewPager throws IllegalStateException when it notices the
            // mismatch.
            return likeItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent, so the root's layout params are ignored; the view is
            // added to the container further down.
            final View view = LayoutInflater.from(context).inflate(R.layout.item_like, null);
            //热点区域
            RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);

            //头像区域
            LinearLayout llHead = (LinearLayout) view.findViewById(R.id.llHead);
            //头像
            RoundImageView ivHead = (RoundImageView) view.findViewById(R.id.ivHead);
            //用户名称
            TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            //上传时间
            final TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            //季节和温湿度
            TextView tvSeason = (TextView) view.findViewById(R.id.tvSeason);
            // 地址
            TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            //鉴定数量
            TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
            //内容区域
            LinearLayout llContent = (LinearLayout) view.findViewById(R.id.llContent);
            //标签
            final TextView tvName = (TextView) view.findViewById(R.id.tvName);
            //鉴定按钮
            final TextView tvCheck = (TextView) view.findViewById(R.id.tvCheck);
            //描述
            TextView tvBrief = (TextView) view.findViewById(R.id.tvBrief);
            //图片
            final ImageView ivFlower = (ImageView) view.findViewById(R.id.ivFlower);
            //点赞区域
            RelativeLayout rlLike = (RelativeLayout) view.findViewById(R.id.rlLike);
            //点赞按钮
            final ImageView ivLike = (ImageView) view.findViewById(R.id.ivLike);
            //地图区域
            RelativeLayout rlMap = (RelativeLayout) view.findViewById(R.id.rlMap);

            // position indexes the current likeItems, so the card binds to the list as it is at
            // this moment.
            final FlowerRecord flowerRecord = likeItems.get(position);
            //获取用户信息
            final UserInfo userInfo = flowerRecord.user;

            // Writes the masked name back into the shared UserInfo, so later binds and the
            // userData extra see the masked form.
            if (StringUtils.needsMask(userInfo.name)) {
                userInfo.name =StringUtils.mask(userInfo.name);
            }
            tvUserName.setText(userInfo.name);


            // An empty avatar leaves ivHead as inflated; a value that is not a URL gets the
            // default drawable.
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                if (StringUtils.isUrl(userInfo.avatar)) {
                    ImageLoaderUtils.getInstance()
                            .loadImage(userInfo.avatar, ivHead);
                } else {
                    ivHead.setImageResource(R.drawable.avatar);
                }
            }

            //判断用户

            if ("游客".equals(userInfo.name)) {
                ivHead.setImageResource(R.drawable.un_login_head);
                ivHead.setOnClickListener(null);
            } else {
                ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MeNewActivity.class).putExtra(MeNewActivity.EXTRA_USER_ID, userInfo.id);
                        if (userInfo != null) {
                            intent.putExtra("userData", userInfo);
                        }
                        startActivity(intent);

                    }
                });
            }

            //简介
            tvBrief.setText(flowerRecord.brief);
            //图片
            ImageLoaderUtils.getInstance()
                    .loadImage(flowerRecord.imageUrl, ivFlower);
            //鉴定数量
            if (flowerRecord.certifyCount < 10) {
                //鉴定数量
                tvCount.setText(" " + flowerRecord.certifyCount + "人认定为" + flowerRecord.flowerName);
                //标签
                tvName.setText("尚未完成鉴定");
                // Below the threshold the count is tappable and opens the identifiers list; -1
                // leaves the id extra out.
                tvCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUserPage(flowerRecord.id, -1, flowerRecord);
                    }
                });
            } else {
                //鉴定数量
                tvCount.setText(" " + flowerRecord.certifyCount + "人认定为");
                //标签
                tvName.setText(flowerRecord.flowerName);
                // Clears the listener so a rebuilt card above the threshold has no count tap.
                tvCount.setOnClickListener(null);
            }

            // Calls toggleCertify with -1 and false, so it only opens the list or shows a toast
            // and never changes checkStatus.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCertify(flowerRecord.id
                            , null, flowerRecord, -1, false);

                }
            });

            //判断是否已经鉴定过
            if (flowerRecord.checkStatus == -1) {
                tvCheck.setText("  鉴定");
                tvCheck.setSelected(false);

            } else {
                tvCheck.setText("  已鉴定");
                tvCheck.setSelected(true);
            }


            if (flowerRecord.likeStatus == 0) {//点赞
                ivLike.setSelected(false);

            } else {
                ivLike.setSelected(true);

            }

            //地址
            String address = "";

            // Distance is computed only when both the record and the device have a non-zero
            // coordinate pair. With the default preference of 0,0 it stays empty.
            if ((flowerRecord.lat != 0f || flowerRecord.lng != 0f)
                    && null != location && (location.latitude != 0 || location.longitude != 0)) {
                LatLng flowerLatLng = new LatLng(
                        flowerRecord.lat, flowerRecord.lng);
                //距离
                address = "距" + DistanceUtils.getDistanceText(location, flowerLatLng);

            }

            // With no record address the line is hidden, even if a distance was computed.
            if (!TextUtils.isEmpty(flowerRecord.address)) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(flowerRecord.address + " " + address);
            } else {
                tvAddress.setVisibility(View.GONE);
            }

            String yearMonth = "";
            try {
                // The month starts at index 5 of the year-dash-month text, and parseInt drops a
                // leading zero: "07" gives 7. Any exception leaves tvTime at its layout value and
                // is only printed.
                yearMonth = DateUtils.format(flowerRecord.createTime, "yyyy-MM");


                int month = Integer.parseInt(yearMonth.substring(5, yearMonth.length()));


                tvTime.setText("上传于" + month + "月");
            } catch (Exception e) {
                e.printStackTrace();
            }

            rlMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the pager position, not a record id.
                    FlowerMapActivity.start(activity, flowerRecord.lat, flowerRecord.lng, flowerRecord.flowerName, city, flowerRecord, position);
                }
            });

            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the record and its pager position.
                    CheckActivity.start(activity, flowerRecord, position);
                }
            });

            //判断是否已经鉴定过
            tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1 only shows a toast; 0 does nothing; any other value, such as the -1
                    // default, sends the record's current name as the tag together with the count
                    // at tap time.
                    final int state = flowerRecord.checkStatus;
                    if (state == 1) {
                        Toast.makeText(context, "已经鉴定过了", Toast.LENGTH_SHORT).show();
                        tvCheck.setSelected(true);
                    } else if (state == 0) {
                        return;

                    } else {
                        //鉴定
                        sendFlower(flowerRecord.id, flowerRecord.flowerName, position, flowerRecord.certifyCount);
                    }

                }
            });

            container.addView(view);
            // Caching lets notifyDataSetChanged rebind this view while it stays attached.
            cachedViews.put(position, view);

            rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unliked cards send a like, with "-1" when no user id is stored; liked cards
                    // open the identifiers list instead.
                    if (flowerRecord.likeStatus == 0) {
                        requestLike(PrefUtils.getString(context, "KEY_USER_ID", "-1"),
                                flowerRecord.id, -1, flowerRecord.certifyCount);
                    } else {
                        loadUserPage(flowerRecord.id, -1, flowerRecord);
                    }

                }
            });


            return view;
        }

        /**
         * Maps checkStatus to a pair of buttons. -1 enables both and selects neither. 1 disables
         * and selects tvPraise and leaves tvFalse's enabled state unchanged. Any other value
         * disables both and selects tvFalse.
         */
        private void updateCertifyState(TextView tvPraise, TextView tvFalse, FlowerRecord flowerRecord) {
            if (flowerRecord.checkStatus == -1) {
                tvPraise.setEnabled(true);
                tvFalse.setEnabled(true);
                tvPraise.setSelected(false);
                tvFalse.setSelected(false);
            } else if (flowerRecord.checkStatus == 1) {

                tvPraise.setEnabled(false);
                tvPraise.setSelected(true);
                tvFalse.setSelected(false);

            } else {

                tvPraise.setEnabled(false);
                tvFalse.setEnabled(false);
                tvPraise.setSelected(false);
                tvFalse.setSelected(true);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Dropping the entry keeps detached views out of later rebinds.
            cachedViews.remove(position);
        }
    }
}
