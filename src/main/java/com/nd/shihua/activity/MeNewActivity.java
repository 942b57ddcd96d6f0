/*
 * Shows a user's profile page: a header with avatar, name and counters, and a list of that user's
 * photos or identified photos, bundled into groups by day and place. initData reads the user id
 * from the intent. When that id matches the logged-in user, it fills the header from the locally
 * held UserDetail, shows the message entry, restores a serialized group list from disk and starts
 * a background runnable. When the id belongs to someone else, it asks the server for the profile
 * instead. refresh and loadMore send page requests for the current mode through callback objects
 * that are given this activity. The package-visible fields (groups, dateGroups, page, isMineMode,
 * isLoadingMore) hold the list state, and the adapters read them. EventBus delivers profile-edit
 * and logout events while the activity lives.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.view.NoRollingGridView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.RefreshListView;
import com.nd.shihua.activity.view.RoundImageView;
import com.nd.shihua.application.AppContext;
import com.nd.shihua.application.FlowerEvent;
import com.nd.toy.api.msg.user.UserDetail;

import de.greenrobot.event.EventBus;

import config.CacheConfig;
import com.umeng.analytics.MobclickAgent;
import api.ApiClient;
import model.DateGroup;
import model.FlowerRecord;
import util.DateUtils;
import util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class MeNewActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Key under which start() stores the user id and initData reads it back; the value is compared
     * as a string with the logged-in user's id.
     */
    public static final String EXTRA_USER_ID = "KEY_USER_ID";

    private RelativeLayout messageLayout;
    private RelativeLayout topLayout;
    private LinearLayout backLayout;
    private ImageView backImage;
    RoundImageView headImage;
    TextView nameText;
    private ImageView messageImage;
    private ImageView newImage;
    ImageView topImage;
    private TextView selectText;
    TextView selectMeText;
    TextView selectCheckText;
    private TextView selectAllText;
    private RefreshListView contentList;
    ProgressBar refreshProgress;


    private String userId;
    MeListAdapter listAdapter;
    /**
     * One-based page number sent with each list request; refresh resets it to 1 and loadMore
     * increments it before asking.
     */
    int page = 1;
    private List<FlowerRecord> pendingCache = new ArrayList<>();
    /**
     * listAdapter is built on this list; LoadCacheTask fills it with addAll and then calls
     * notifyDataSetChanged, so rows follow its contents.
     */
    List<DateGroup> groups = new ArrayList<>();
    /**
     * Output of groupByDate, cleared at the start of each call; LoadCacheTask replaces the whole
     * reference with the cached list.
     */
    List<DateGroup> dateGroups = new ArrayList<>();
    /**
     * True selects the user's own photos, false the identified photos; it decides which loader
     * refresh and loadMore call and how each row shows address, count and type icon.
     */
    boolean isMineMode = true;
    /**
     * Read by MeListAdapter: while true, the last row's footer shows a spinner and loading text
     * instead of the end marker.
     */
    boolean isLoadingMore = false;
    private final int MODE_TAKE = 0;
    private final int MODE_CHECK = 1;
    private final int MODE_OTHER = 2;
    private int uploadCount = 0;
    private int flowerCount = 0;
    private int checkCount = 0;

    private boolean isRefreshing;
    private boolean hasMore = true;
    private int selectedCount;
    private int lastCount;
    private int scrollPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so EventBus stops calling
        // onEventMainThread once the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. It only acts when this page shows the logged-in
     * user: a profile edit reloads the name and avatar, and a logout closes the page.
     */
    public void onEventMainThread(FlowerEvent event) {
        // The user id from the intent is a String, so the numeric id is converted with
        // String.valueOf before comparing; with nobody logged in the event is ignored.
        if (AppContext.getInstance().getUserDetail() != null && String.valueOf(AppContext.getInstance().getUserDetail().userId).equals(userId)) {
            if (event.type == FlowerEvent.EventType.SUCCESS_EDIT_USERINFO) {
                nameText.setText(AppContext.getInstance().getUserDetail().nickName);
                ImageLoaderUtils.getInstance().loadImage(AppContext.getInstance().getUserDetail().iconUrl, headImage);
            } else if (event.type == FlowerEvent.EventType.SUCCESS_LOGIN_OUT) {
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_new;
    }

    @Override
    protected void initView() {
        messageLayout = (RelativeLayout) findViewById(R.id.rlMessage);
        topLayout = (RelativeLayout) findViewById(R.id.rlMeTop);
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        backImage = (ImageView) findViewById(R.id.ivBack);
        headImage = (RoundImageView) findViewById(R.id.ivHead);
        nameText = (TextView) findViewById(R.id.tvName);
        messageImage = (ImageView) findViewById(R.id.ivMessage);
        newImage = (ImageView) findViewById(R.id.ivNew);
        topImage = (ImageView) findViewById(R.id.ivTop);
        selectText = (TextView) findViewById(R.id.tvSelect);
        selectMeText = (TextView) findViewById(R.id.tvSelectMe);
        selectCheckText = (TextView) findViewById(R.id.tvSelectCheck);
        selectAllText = (TextView) findViewById(R.id.tvSelectAll);
        contentList = (RefreshListView) findViewById(R.id.lvContent);
        refreshProgress = (ProgressBar) findViewById(R.id.pb_refresh);

        backLayout.setOnClickListener(this);
        selectMeText.setOnClickListener(this);
        selectCheckText.setOnClickListener(this);
        headImage.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        topImage.setOnClickListener(this);
        contentList.setRefreshListener(new MeNewRefreshListener(this));
    }

    @Override
    protected void initData() {
        // The extra may be absent, giving null; String.valueOf(id).equals(null) is false, so a
        // logged-in viewer then gets the other-user path.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);

        // another user's page: the profile has to be fetched from the server
        boolean isSelf = true;
        // isSelf stays true when nobody is logged in, so neither the header fill nor loadUserInfo
        // runs in that case; only a logged-in viewer of a different id triggers the fetch.
        if (AppContext.getInstance().getUserDetail() != null) {
            if (String.valueOf(AppContext.getInstance().getUserDetail().userId).equals(userId)) {

                ImageLoaderUtils.getInstance().loadImage(AppContext.getInstance().getUserDetail().iconUrl, headImage);
                String nickName = AppContext.getInstance().getUserDetail().nickName;
                // The nickname may be stored encoded and is decoded first; an empty result leaves
                // the layout's default text in place.
                if (StringUtils.isEncoded(nickName))
                    nickName = StringUtils.decode(nickName);
                if (!TextUtils.isEmpty(nickName)) nameText.setText(nickName);
                // The counts are joined with "" to make strings, because setText(int) would treat
                // a number as a string resource id.
                selectMeText.setText(AppContext.getInstance().getUserDetail().findNum + "");
                selectCheckText.setText(AppContext.getInstance().getUserDetail().identNum + "");
                messageLayout.setVisibility(View.VISIBLE);
            } else {
                messageLayout.setVisibility(View.GONE);
                isSelf = false;
            }
        }
        if (!isSelf)
            loadUserInfo(userId);

        listAdapter = new MeListAdapter(activity, groups);
        contentList.setAdapter(listAdapter);
        // setEmptyView only toggles visibility, so the inflated empty view is added to the list's
        // parent first to be in the view tree at all.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.listview_empty, null);
        ((ViewGroup) contentList.getParent()).addView(emptyView);
        contentList.setEmptyView(emptyView);
        UserDetail.UserDetailResponse userDetail = AppContext.getInstance().getUserDetail();
        // The disk cache and the background runnable are only used on the viewer's own page.
        if (userDetail != null && String.valueOf(userDetail.userId).equals(userId)) {
            new LoadCacheTask().execute();
            new Thread(new MeNewBackgroundRunnable(this)).start();
        }
        // Runs on every page; a page that arrives before the cache does keeps the cache from being
        // shown (see LoadCacheTask).
        refresh();
    }

    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, MeNewActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    private void loadUserInfo(String userId) {
        ApiClient.FlowerApi.getUserDetail(userId, new MeNewUserInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHead:
                MobclickAgent.onEvent("me", "我的_个人信息");
                // The analytics event is logged on every tap, but the editor opens only on the
                // viewer's own page; the message icon below uses the same check.
                if (AppContext.getInstance().getUserDetail() != null && String.valueOf(AppContext.getInstance().getUserDetail().userId).equals(userId))
                    EditUserInfoActivity.start(activity);
                break;
            case R.id.llBack:
                finish();
                break;
            case R.id.ivMessage:
                MobclickAgent.onEvent("me", "我的_消息");
                if (AppContext.getInstance().getUserDetail() != null && String.valueOf(AppContext.getInstance().getUserDetail().userId).equals(userId))
                    MessageActivity.start(activity);
                break;
            case R.id.tvSelectMe:
                MobclickAgent.onEvent("me", "我的拍照");
                // The flag is set before refresh so that refresh picks the matching loader; the
                // tab label changes afterwards.
                isMineMode = true;
                refresh();
                selectText.setText("我的");
                break;
            case R.id.tvSelectCheck:
                MobclickAgent.onEvent("me", "我的鉴定");
                isMineMode = false;
                refresh();
                selectText.setText("鉴定");
                break;
            case R.id.ivTop:
                // Jumps to the first row only when there is at least one group.
                if (groups != null && groups.size() > 0)
                    contentList.setSelection(0);
                break;
            default:
                break;
        }
    }

    private void loadPhotos(final String userId) {
        // Own photos are requested 15 per page, while the checked-photo and board requests use 20.
        ApiClient.FlowerApi.getUserFlowers(userId, 15, page, new MeNewPhotosCallback(this, userId));
    }

    /**
     * Groups records taken on the same day at the same location.
     */
    void groupByDate(List<FlowerRecord> records) {
        dateGroups.clear();
        for (FlowerRecord record : records) {
            boolean isFind = false;
            String date = "";
            try {
                // If formatting fails the date stays empty, which blocks every match below, so
                // that record always gets its own group.
                date = DateUtils.format(record.createTime, "MM.dd");
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (DateGroup group : dateGroups) {
                if (group.records != null && group.records.size() > 0) {
                    FlowerRecord flowerRecord = group.records.get(0);
                    String groupDate = "";
                    try {
                        groupDate = DateUtils.format(flowerRecord.createTime, "MM.dd");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(date) && date.equals(groupDate)) {
                        // A record with an empty location never joins a group, even on a matching
                        // date.
                        if (!TextUtils.isEmpty(record.location) && record.location.equals(flowerRecord.location)) {
                            isFind = true;
                            group.records.add(record);
                            break;
                        }
                    }
                }
            }
            if (!isFind) {
                DateGroup group = new DateGroup();
                group.records = new ArrayList<>();
                group.records.add(record);
                dateGroups.add(group);
            }
        }
    }

    private void loadBoardList() {
        ApiClient.FlowerApi.getBoardList(20, page, new MeNewBoardCallback(this));
    }

    private void loadCheckedPhotos(final String userId) {
        ApiClient.FlowerApi.getCheckedFlowers(userId, "", 20, page, new MeNewCheckedCallback(this));
    }

    Handler handler = new MeNewHandler(this);

    /**
     * Reads a serialized List<DateGroup> from CacheConfig.CACHE_PATH off the main thread. A
     * missing or unreadable file, or an I/O or class error, returns false and leaves cached null,
     * so onPostExecute shows nothing from disk.
     */
    private class LoadCacheTask extends AsyncTask<Void, Void, Boolean> {
        private List<DateGroup> cached;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                File file = new File(CacheConfig.CACHE_PATH);
                if (!file.exists() || !file.canRead())
                    return false;
                FileInputStream fileInputStream = new FileInputStream(CacheConfig.CACHE_PATH);
                try {
                    ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                    cached = (List<DateGroup>) objectInputStream.readObject();
                } finally {
                    // Closing the file stream in finally also releases it when the object stream
                    // fails to open or readObject throws.
                    fileInputStream.close();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e1) {
                e1.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The cache read on the worker is used here, on the main thread that the page
            // callbacks use too. It shows only while no page has come, as a page is newer.
            if (cached != null && cached.size() > 0 && groups.isEmpty()) {
                dateGroups = cached;
                groups.addAll(dateGroups);
            }
            // Runs whether or not the cache was applied, so the back-to-top icon is shown only
            // when the list has rows.
            if (groups != null && groups.size() > 0) {
                topImage.setVisibility(View.VISIBLE);
            } else
                topImage.setVisibility(View.GONE);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the thumbnails of one group, capped at 6 cells; for example 10 records give 6 cells,
     * and the parent row then shows its "more" text.
     */
    public class MeGridAdapter extends BaseListAdapter<FlowerRecord> {

        public MeGridAdapter(Context context, List<FlowerRecord> data) {
            super(context, data);
        }

        @Override
        public int getCount() {
            // list is the data passed to the constructor, here the group's own record list.
            int count = list.size();
            if (count <= 6)
                return count;
            else
                return 6;
        }

        @Override
        protected View getItemView(int i, View view, ViewGroup viewGroup, final FlowerRecord flowerRecord) {
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.item_me_grid, null);
            ImageView picImage = (ImageView) findView(view, R.id.ivPic);
            ImageLoaderUtils.getInstance().loadImage(flowerRecord.imageUrl, picImage);
            // Each cell gets a listener built with its own record.
            view.setOnClickListener(new MeGridItemClickListener(this, flowerRecord));
            return view;
        }
    }

    /**
     * Binds one DateGroup per row: date label, place, thumbnail grid, an optional identification
     * count and, on the last row, the footer.
     */
    public class MeListAdapter extends BaseListAdapter<DateGroup> {
        public MeListAdapter(Context context, List<DateGroup> data) {
            super(context, data);
        }

        @Override
        protected View getItemView(int i, View view, ViewGroup viewGroup, DateGroup dateGroup) {
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.item_me_new, null);
            View lineView = findView(view, R.id.vLine);
            RelativeLayout typeLayout = (RelativeLayout) findView(view, R.id.llType);
            ImageView typeImage = (ImageView) findView(view, R.id.ivType);
            TextView leftTimeText = (TextView) findView(view, R.id.tvLeftTime);
            TextView addressText = (TextView) findView(view, R.id.tvAddress);
            NoRollingGridView contentGrid = (NoRollingGridView) findView(view, R.id.gvContent);
            RelativeLayout endLayout = (RelativeLayout) findView(view, R.id.rlEnd);
            RelativeLayout moreLayout = (RelativeLayout) findView(view, R.id.rlMore);
            ImageView endImage = (ImageView) findView(view, R.id.ivEnd);
            ProgressBar refreshProgress = (ProgressBar) findView(view, R.id.pbRefresh);
            TextView tipText = (TextView) findView(view, R.id.tvTip);
            TextView checkCountText = (TextView) findView(view, R.id.tvCheckCount);
            TextView moreText = (TextView) findView(view, R.id.tvMore);

            // The first record stands for the group; groupByDate always creates a group with one
            // record in it.
            FlowerRecord flowerRecord = dateGroup.records.get(0);
            if (isMineMode) {
                // The default place is written into the record itself, so later reads of location,
                // including a new groupByDate pass, see it as non-empty.
                if (TextUtils.isEmpty(flowerRecord.location))
                    flowerRecord.location = "地球";
                addressText.setText(flowerRecord.location);
            } else
                addressText.setText(flowerRecord.address);
            // A fresh grid adapter is made on every bind, because recycled row views may have
            // shown another group.
            contentGrid.setAdapter(new MeGridAdapter(MeNewActivity.this.activity, dateGroup.records));

            if (isMineMode)
                checkCountText.setVisibility(View.GONE);
            else {
                checkCountText.setVisibility(View.VISIBLE);
                checkCountText.setText(",共鉴定" + dateGroup.count + "张");
            }
            // Matches MeGridAdapter's cap of 6: the "more" text appears only when some records are
            // hidden.
            if (dateGroup.records.size() > 6)
                moreText.setVisibility(View.VISIBLE);
            else
                moreText.setVisibility(View.GONE);
            moreText.setOnClickListener(new MeMoreClickListener(this, dateGroup));
            String date = "";
            try {
                date = DateUtils.format(flowerRecord.createTime, "MM.dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            leftTimeText.setText(date);
            // The date shows on the first row and whenever the previous row's date differs;
            // INVISIBLE keeps the space so rows line up. Dates 03.05, 03.05, 03.04 give visible,
            // invisible, visible.
            if (i == 0)
                leftTimeText.setVisibility(View.VISIBLE);
            else {
                String previousDate = "";
                try {
                    previousDate = DateUtils.format(getList().get(i - 1).records.get(0).createTime, "MM.dd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (previousDate.equals(date))
                    leftTimeText.setVisibility(View.INVISIBLE);
                else
                    leftTimeText.setVisibility(View.VISIBLE);
            }
            // Only the last row (getCount() - 1) shows the footer, with a spinner while more is
            // loading and the end image otherwise; other rows hide it, since recycled views may
            // still show it.
            if (isLoadingMore) {
                if (i == getCount() - 1) {
                    endLayout.setVisibility(View.VISIBLE);
                    tipText.setText("加载更多...");
                    refreshProgress.setVisibility(View.VISIBLE);
                    endImage.setVisibility(View.GONE);
                } else {
                    endLayout.setVisibility(View.GONE);
                }
            } else {
                if (i == getCount() - 1) {
                    endLayout.setVisibility(View.VISIBLE);
                    tipText.setText("我是快乐的结束符");
                    refreshProgress.setVisibility(View.GONE);
                    endImage.setVisibility(View.VISIBLE);
                } else {
                    endLayout.setVisibility(View.GONE);
                }
            }

            if (isMineMode)
                typeImage.setImageResource(R.drawable.select_take);
            else
                typeImage.setImageResource(R.drawable.select_check);
            return view;
        }
    }

    /**
     * 刷新操作
     */
    final void refresh() {
        refreshProgress.setVisibility(View.VISIBLE);
        page = 1;
        contentList.smoothScrollToPosition(0);
        if (isMineMode)
            loadPhotos(userId);
        else
            loadCheckedPhotos(userId);
    }

    /**
     * 加载更多操作
     */
    final void loadMore() {
        // page is incremented before the request so the next page is asked for; the redraw lets
        // the last row's footer show the current isLoadingMore state.
        page++;
        if (isMineMode)
            loadPhotos(userId);
        else
            loadCheckedPhotos(userId);
        listAdapter.notifyDataSetChanged();
    }
}
