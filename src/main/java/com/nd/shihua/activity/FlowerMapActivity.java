/*
 * Shows nearby flower records on a Baidu map, with a ViewPager of cards under it. start packs the
 * search point, name, city, record and position into intent extras. initData reads them back and
 * requests page 1 of 20 nearby flowers through FlowerListCallback. The shared flowers list backs
 * the cards, the marker indices and the info windows. EventBus events update records in that list
 * in place and refresh the check counts on cards already built. A single location fix centers the
 * map once, and the lifecycle methods forward to the MapView.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.RoundImageView;
import com.nd.shihua.application.FlowerEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import api.ApiClient;
import geo.DistanceUtils;
import model.FlowerRecord;
import model.UserInfo;
import util.DateUtils;
import util.StringUtils;

/**
 * 花花地图模式
 *
 */
public class FlowerMapActivity extends BaseFragmentActivity implements View.OnClickListener {

    CustomTitleView titleView;
    ViewPager viewPager;
    FlowerPagerAdapter pagerAdapter;

    private MapView mapView;
    BaiduMap baiduMap;
    /**
     * 百度定位
     */
    private LocationClient locationClient;
    /**
     * The single listener registered with the LocationClient in startLocation. As an inner class
     * it reads and writes the activity's mapView, baiduMap, firstLocate and locationClient.
     */
    public FlowerLocationListener locationListener = new FlowerLocationListener();
    /**
     * Cleared on the first fix that is handled, so the map is centered and zoomed only once.
     */
    boolean firstLocate = true;

    /**
     * Backs the pager pages, the marker positions stored in each marker's bundle and the info
     * windows. showFlowerWindow and instantiateItem index into it directly, so positions must be
     * in range and in marker order.
     */
    ArrayList<FlowerRecord> flowers = new ArrayList<FlowerRecord>();
    /**
     * Search origin from the launch intent, used for the distance text on each card. A value of
     * 0,0 counts as unknown and suppresses the distance.
     */
    LatLng originLatLng;

    /**
     * Intent extra names written by start and read back by initData, so both sides must use these
     * same constants.
     */
    public static final String keyLat = "KEY_LAT";
    public static final String keyLng = "KEY_LNG";
    public static final String keyName = "KEY_NAME";
    public static final String keyCity = "KEY_CITY";
    public static final String keyData = "KEY_DATA";
    public static final String keyPosition = "KEY_POSITION";
    FlowerRecord flower;
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so onEventMainThread
        // gets events while the activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Activity 暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        // Forwarding to the MapView assumes initView has already assigned mapView.
        mapView.onPause();
    }

    /**
     * Activity 恢复
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Activity 销毁
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The client exists only if startLocation ran, hence the null check.
        if (locationClient != null) {
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // With mapView null, any location callback that arrives late skips its map updates,
        // because onReceiveLocation checks mapView first.
        mapView = null;
        super.onDestroy();
    }

    /**
     * 百度定位监听
     *
     */
    public class FlowerLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (mapView != null) {
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius()).direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // 设置定位数据
                baiduMap.setMyLocationData(locData);
                // Only the first fix moves the camera, to the fix at zoom 15. Any later fix only
                // updates the location dot.
                if (firstLocate) {
                    firstLocate = false;
                    LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(point).zoom(15.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                // 收到一次定位后即停止定位
                if (locationClient != null) {
                    // Stopping here turns the 1000 ms periodic scan set in startLocation into a
                    // single fix.
                    locationClient.stop();
                }
            }
        }

        public void onLocation(BDLocation location) {
        }

    }

    /**
     * Switches the selected flower: hides the open info window, opens the window for the given
     * index in flowers, and pans there while keeping the current zoom level.
     */
    void moveToFlower(int position) {
        baiduMap.hideInfoWindow();
        LatLng latLng = showFlowerWindow(position);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(baiduMap.getMapStatus().zoom).build());
        baiduMap.animateMapStatus(update);
    }

    /**
     * By greenrobot EventBus naming this runs on the main thread, so it can touch the adapter
     * directly. Tag and check events mark the first record with a matching id as checked with the
     * event's tag. The count rises only when the tag equals the record's flower name: a record
     * named Rose gains 1 from tag Rose but nothing from tag Lily. Like events only set liked.
     */
    public void onEventMainThread(com.nd.shihua.application.FlowerEvent event) {
        if (event.type == FlowerEvent.EventType.FLOWER_ADD_TAG || event.type == FlowerEvent.EventType.SUCCESS_CHECK) {
            if (flowers != null && flowers.size() > 0) {
                for (int i = 0; i < flowers.size(); i++) {
                    final FlowerRecord record = flowers.get(i);
                    if (record.id.equals(event.flowerId)) {
                        record.checked = 1;
                        record.checkedTag = event.tagName;
                        if (record.flowerName.equals(event.tagName)) {
                            record.checkCount++;
                        }
                        break;
                    }
                }
            }
            // Runs even when no record matched; the adapter override rewrites the count text on
            // the pages already built.
            pagerAdapter.notifyDataSetChanged();
        } else if (event.type == FlowerEvent.EventType.LIKE_STATUS) {
            if (flowers != null && flowers.size() > 0) {
                for (int i = 0; i < flowers.size(); i++) {
                    final FlowerRecord record = flowers.get(i);
                    if (record.id.equals(event.flowerId)) {
                        record.liked = 1;
                        break;
                    }
                }
            }
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开始定位
     */
    void startLocation() {
        // The location layer is enabled before the client starts so that fixes can be drawn. The
        // client asks for bd09ll coordinates every 1000 ms until the listener stops it.
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flower_map;
    }

    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.mapView);
        titleView = (CustomTitleView) findViewById(R.id.customTitleView);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleView.setTitle("附近的花");
        pagerAdapter = new FlowerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // baiduMap comes from the MapView here, so every map call elsewhere depends on initView
        // having run.
        baiduMap = mapView.getMap();
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 显示经过点击的地图上的info window
     */
    @NonNull
    private LatLng showFlowerWindow(int position) {
        // position must be a valid index into flowers; an out-of-range value makes ArrayList throw
        // IndexOutOfBoundsException.
        FlowerRecord flowerRecord = flowers.get(position);
        double lat = flowerRecord.latitude;
        double lng = flowerRecord.longitude;
        LatLng latLng = new LatLng(lat, lng);

        // 创建InfoWindow展示的view
        Button button = new Button(activity);
        // The button is never added to a layout. BitmapDescriptorFactory.fromView renders it into
        // a bitmap, so only its text, color and background reach the map.
        button.setTextColor(getResources().getColor(R.color.black_lightxxx));
        button.setBackgroundResource(R.drawable.popup);
        button.setText(flowerRecord.address);
        // 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(button);
        InfoWindowClickListener infoWindowClickListener = new InfoWindowClickListener(this);
        // The -47 is a vertical offset from the flower's coordinate, so the popup is drawn off the
        // marker point. The listener handles taps on the window.
        InfoWindow infoWindow = new InfoWindow(bitmapDescriptor, latLng, -47, infoWindowClickListener);
        //显示InfoWindow
        baiduMap.showInfoWindow(infoWindow);
        // Returned so that moveToFlower can pan to the same point.
        return latLng;
    }

    @Override
    protected void initData() {
        // Missing extras fall back to 0 coordinates and position 0. The nearby query always asks
        // for page 1 with 20 records.
        double lat = getIntent().getDoubleExtra(keyLat, 0);
        double lng = getIntent().getDoubleExtra(keyLng, 0);
        String name = getIntent().getStringExtra(keyName);
        String city = getIntent().getStringExtra(keyCity);
        flower = (FlowerRecord) getIntent().getSerializableExtra(keyData);
        position = getIntent().getIntExtra(keyPosition, 0);
        loadFlowers(lat, lng, name, city, 1, 20);
        originLatLng = new LatLng(lat, lng);
    }

    /**
     * 启动Activity
     */
    public static void start(Activity activity, double lat, double lng, String name, String city, FlowerRecord flower, int position) {
        Intent intent = new Intent(activity, FlowerMapActivity.class);
        intent.putExtra(keyLat, lat);
        intent.putExtra(keyLng, lng);
        intent.putExtra(keyName, name);
        intent.putExtra(keyCity, city);
        intent.putExtra(keyData, flower);
        intent.putExtra(keyPosition, position);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 加载列表数据
     */
    private void loadFlowers(double lat, double lng, String name, String city, final int page, final int pageSize) {
        // Only the request is sent here; the reply goes to FlowerListCallback, which is given this
        // activity.
        ApiClient.FlowerApi.getNearbyFlowers(lat, lng, name, city, page, pageSize, new FlowerListCallback(this));
    }

    /**
     * Builds one card per record in flowers. Pages built so far are kept in checkViews so their
     * check count can be refreshed in place.
     */
    class FlowerPagerAdapter extends PagerAdapter {

        private int cachedCount = 0;
        /**
         * Maps a page position to its live view. Entries are added in instantiateItem and removed
         * in destroyItem.
         */
        SparseArray<View> checkViews = new SparseArray<View>();

        private FlowerPagerAdapter() {
        }

        @Override
        public void notifyDataSetChanged() {
            this.cachedCount = getCount();
            // getItemPosition is not overridden, so ViewPager keeps the pages it already has on
            // notifyDataSetChanged. The count text of each live page is therefore rewritten by
            // hand before delegating.
            for (int i = 0; i < checkViews.size(); i++) {
                int position = checkViews.keyAt(i);
                View checkView = checkViews.get(position);
                updateCheckText(checkView, position);
            }
            super.notifyDataSetChanged();
        }

        private void updateCheckText(View view, int position) {
            TextView tvCheck = (TextView) view.findViewById(R.id.tvCheck);
            // Uses the same format as instantiateItem: a count of 3 gives " 3人认定为".
            tvCheck.setText(" " + flowers.get(position).checkCount + "人认定为");
        }

        @Override
        public int getCount() {
            return flowers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent and attached to the container below. isViewFromObject relies
            // on this by using the view itself as the page key.
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_map, null);
            RoundImageView ivHead = (RoundImageView) view.findViewById(R.id.ivHead);
            TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            TextView tvCheck = (TextView) view.findViewById(R.id.tvCheck);
            TextView tvFlowerName = (TextView) view.findViewById(R.id.tvFlowerName);
            ImageView ivFlower = (ImageView) view.findViewById(R.id.ivFlower);
            final FlowerRecord flower = flowers.get(position);
            final UserInfo user = flower.user;
            // An empty nickname is replaced through restoreNickName, and the result is written
            // back into the record's UserInfo.
            if (StringUtils.isEmpty(user.nickName)) {
                user.nickName = StringUtils.restoreNickName(user.nickName);
            }
            tvUserName.setText(user.nickName);
            // A head value that is not a URL falls back to the default avatar. An empty value
            // leaves the layout's own image.
            if (!TextUtils.isEmpty(user.headUrl)) {
                if (StringUtils.isUrl(user.headUrl)) {
                    ImageLoaderUtils.getInstance().loadImage(user.headUrl, ivHead);
                } else {
                    ivHead.setImageResource(R.drawable.avatar);
                }
            }
            // The guest name overrides any avatar loaded above and gets no profile click.
            if ("游客".equals(user.nickName)) {
                ivHead.setImageResource(R.drawable.un_login_head);
                ivHead.setOnClickListener(null);
            } else {
                ivHead.setOnClickListener(new AvatarClickListener(this, user));
            }

            try {
                // The month is cut from index 5 of the yyyy-MM text and parsed as an int to drop a
                // leading zero, so 03 becomes 3. Any exception is printed and leaves tvTime
                // unchanged.
                String time = DateUtils.format(flower.uploadTime, "yyyy-MM");
                tvTime.setText("上传于" + Integer.parseInt(time.substring(5, time.length())) + "月");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String distance = "";
            // Both points must be known, with 0,0 treated as missing. The distance text is then
            // prefixed with 距 and appended to the address.
            if ((flower.latitude != 0 || flower.longitude != 0)
                    && originLatLng != null && (originLatLng.latitude != 0 || originLatLng.longitude != 0)) {
                distance = "距" + DistanceUtils.getDistanceText(originLatLng, new LatLng(flower.latitude, flower.longitude));
            }
            // Without an address the whole line is hidden, distance included.
            if (!TextUtils.isEmpty(flower.address)) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(flower.address + " " + distance);
            } else {
                tvAddress.setVisibility(View.GONE);
            }
            tvCheck.setText(" " + flower.checkCount + "人认定为");
            tvFlowerName.setText(flower.flowerName);

            ImageLoaderUtils.getInstance().loadImage(flower.imageUrl, ivFlower);
            container.addView(view);
            // Recorded so that notifyDataSetChanged can update this page's count later.
            checkViews.put(position, view);
            view.setOnClickListener(new FlowerItemClickListener(this, flower));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removing the entry keeps notifyDataSetChanged from touching a detached view.
            checkViews.remove(position);
        }
    }

    /**
     * Replaces the overlays with one marker per record; each marker's bundle stores its list index
     * under position. list must match flowers in order, because the first info window is read from
     * flowers, not from list.
     */
    void addMarkers(ArrayList<FlowerRecord> list) {
        // clear drops earlier markers, so repeated calls do not stack them.
        baiduMap.clear();
        for (int i = 0; i < list.size(); i++) {
            FlowerRecord flowerRecord = list.get(i);
            // 实例化一个地理坐标点
            LatLng point = new LatLng(flowerRecord.latitude, flowerRecord.longitude);
            // 定义Maker坐标点
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.finds);
            Bundle bundle = new Bundle();
            bundle.putString("address", flowerRecord.address);
            bundle.putString("image_url", flowerRecord.imageUrl);
            // 从列表中的位置
            bundle.putInt("position", i);
            // 在地图上添加Marker，并显示
            MarkerOptions option = new MarkerOptions().position(point).icon(bitmapDescriptor).extraInfo(bundle);
            baiduMap.addOverlay(option);
            // Only the first record's window opens automatically.
            if (i == 0) {
                showFlowerWindow(i);
            }
            // Set inside the loop, so an empty list installs no marker click listener. For a
            // non-empty list the listener set for the last marker is the one that stays.
            baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        }
    }
}
