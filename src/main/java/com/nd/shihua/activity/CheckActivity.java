/*
 * Shows one flower record passed through the intent: the poster's name and avatar, the image, the
 * identification count and status, the like state, the address with the distance from the last
 * saved location, and the upload month. start() puts the record and its list index into the
 * intent. onCreate registers with EventBus and reads the saved location before initData fills the
 * views from the record, and onDestroy unregisters. onEventMainThread keeps checkText and
 * likeImage in step when a check, tag or like change arrives for the same flower id. Clicks go to
 * separate listener classes, and the network helpers pass results to callback classes that hold
 * this activity.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.activity.view.RoundImageView;
import com.nd.shihua.application.FlowerEvent;
import com.nd.shihua.application.FlowerEvent.EventType;

import api.ApiClient.FlowerApi;
import de.greenrobot.event.EventBus;
import util.PrefUtils;
import util.StringUtils;

import java.util.ArrayList;

/**
 * 鉴定详情页面
 */
public class CheckActivity extends BaseFragmentActivity
{
    /**
     * Intent key for the record's position in the caller's list; initData reads it with a default
     * of 0 and passes it to the map and check click listeners.
     */
    public static final String EXTRA_POSITION = "KEY_POSITION";
    
    public static final String EXTRA_DATA = "KEY_DATA";
    
    private CustomTitleView titleView;
    
    private RelativeLayout contentLayout; // 内容
    
    private LinearLayout headLayout; // 头部
    
    private RoundImageView headImage;
    
    private TextView userNameText; // 用户名称
    
    private TextView timeText; // 时间
    
    private TextView seasonText;
    
    private TextView addressText; // 地址
    
    private RelativeLayout likeLayout; // 赞
    
    ImageView likeImage; // 是否赞
    
    private LinearLayout bodyLayout;
    
    TextView countText;
    
    private RelativeLayout mapLayout;
    
    private ImageView mapImage;
    
    TextView nameText;
    
    TextView checkText;
    
    private TextView briefText;
    
    private ImageView flowerImage; // 图片
    
    /**
     * Record shown by this screen, read from EXTRA_DATA in initData; event handling changes its
     * checkStatus and likeStatus in place.
     */
    model.FlowerRecord flower;
    
    private String selectedId;
    
    ArrayList<model.CheckItem> comments = new ArrayList<model.CheckItem>();
    
    /**
     * Saved location built in onCreate; initData treats (0,0) as unknown and then leaves out the
     * distance text.
     */
    LatLng location;
    
    /**
     * These initial values match the preference defaults in onCreate, so a missing key keeps the
     * same values.
     */
    String cityName = "地球";
    
    double latitude = 0;
    
    double longitude = 0;
    
    /**
     * 启动详情页面
     * 
     * @param flower 要显示的记录
     * @param index 列表中的位置
     */
    public static void start(Activity context, model.FlowerRecord flower, int index)
    {
        // initData reads the position back with getIntExtra and the record with
        // getSerializableExtra under these same keys.
        Intent intent = new Intent(context, CheckActivity.class);
        intent.putExtra(EXTRA_POSITION, index);
        intent.putExtra(EXTRA_DATA, flower);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);
        // Coordinates are stored as strings and parsed here; a stored value that is not a number
        // makes Double.valueOf throw NumberFormatException during onCreate.
        latitude = Double.valueOf(PrefUtils.getString(context, "KEY_LOC_LAT", "0"));
        longitude = Double.valueOf(PrefUtils.getString(context, "KEY_LOC_LNG", "0"));
        cityName = PrefUtils.getString(context, "KEY_LOC_CITY", "地球");
        // location is non-null from here on; (0,0) means no saved position.
        location = new LatLng(latitude, longitude);
    }
    
    @Override
    public void onDestroy()
    {
        // Matches the register call in onCreate, so the bus stops delivering events once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    /**
     * EventBus calls this on the main thread, so views are updated directly; events carrying
     * another flower id change nothing.
     */
    public void onEventMainThread(FlowerEvent event)
    {
        if (event.type == EventType.FLOWER_ADD_TAG || event.type == EventType.SUCCESS_CHECK)// 直接鉴定成功，需要刷新
        {
            if (flower != null)
            {
                if (flower.id.equals(event.flowerId))
                {
                    // A check or tag success marks the record as checked, and the text and
                    // selected state below are then derived from checkStatus the same way initData
                    // does it.
                    flower.checkStatus = 1;
                    if (flower.checkStatus == -1)
                    {
                        checkText.setText("  鉴定");
                        checkText.setSelected(false);
                    }
                    else
                    {
                        checkText.setText("  已鉴定");
                        checkText.setSelected(true);
                    }
                }
            }
        }
        else if (event.type == EventType.LIKE_STATUS)
        {
            // 保存赞的状态
            if (flower.id.equals(event.flowerId))
            {
                flower.likeStatus = event.status;
                // Any nonzero status counts as liked: status 1 selects likeImage and 0 clears it.
                if (flower.likeStatus == 0)
                {
                    likeImage.setSelected(false);
                }
                else
                {
                    likeImage.setSelected(true);
                }
            }
        }
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_check;
    }
    
    @Override
    protected void initView()
    {
        titleView = (CustomTitleView) findViewById(R.id.customTitleView);
        contentLayout = (RelativeLayout) findViewById(R.id.rlContent);
        headLayout = (LinearLayout) findViewById(R.id.llHead);
        headImage = (RoundImageView) findViewById(R.id.ivHead);
        userNameText = (TextView) findViewById(R.id.tvUserName);
        timeText = (TextView) findViewById(R.id.tvTime);
        seasonText = (TextView) findViewById(R.id.tvSeason);
        addressText = (TextView) findViewById(R.id.tvAddress);
        likeLayout = (RelativeLayout) findViewById(R.id.rlLike);
        likeImage = (ImageView) findViewById(R.id.ivLike);
        bodyLayout = (LinearLayout) findViewById(R.id.llContent);
        countText = (TextView) findViewById(R.id.tvCount);
        mapLayout = (RelativeLayout) findViewById(R.id.rlMap);
        mapImage = (ImageView) findViewById(R.id.ivMap);
        nameText = (TextView) findViewById(R.id.tvName);
        checkText = (TextView) findViewById(R.id.tvCheck);
        briefText = (TextView) findViewById(R.id.tvBrief);
        flowerImage = (ImageView) findViewById(R.id.ivFlower);
        titleView.setTitle("发现");
    }
    
    @Override
    protected void initData()
    {
        // The title bar's right view becomes a medal button.
        titleView.getRightView().setVisibility(View.VISIBLE);
        titleView.getRightView().setBackgroundResource(R.drawable.medal);
        titleView.getRightView().setOnClickListener(new MedalClickListener(this));
        int index = getIntent().getIntExtra(EXTRA_POSITION, 0);
        flower = (model.FlowerRecord) getIntent().getSerializableExtra(EXTRA_DATA);
        
        model.UserInfo user = flower.user;
        // The masked nickname is written back onto the record itself, so the guest check below
        // compares the masked value.
        if (StringUtils.needsMask(user.nickName))
        {
            user.nickName = StringUtils.mask(user.nickName);
        }
        userNameText.setText(user.nickName);
        // An empty avatar leaves headImage as the layout set it; a value that is not a URL shows
        // the default avatar drawable instead.
        if (!TextUtils.isEmpty(user.avatar))
        {
            if (StringUtils.isUrl(user.avatar))
            {
                ImageLoaderUtils.getInstance().loadImage(user.avatar, headImage);
            }
            else
            {
                headImage.setImageResource(R.drawable.avatar);
            }
        }
        // The guest nickname gets the logged-out head image and no click handler, so only other
        // users open HeadClickListener.
        if ("游客".equals(user.nickName))
        {
            headImage.setImageResource(R.drawable.un_login_head);
            headImage.setOnClickListener(null);
        }
        else
        {
            headImage.setOnClickListener(new HeadClickListener(this, user));
        }
        
        briefText.setText(flower.brief);
        // 显示花的图片
        ImageLoaderUtils.getInstance().loadImage(flower.imageUrl, flowerImage);
        
        // Below 10 identifications the name appears only in the count line, nameText reads as
        // unfinished and the count is clickable; for example, checkCount 3 shows " 3人认定为" followed
        // by the name. From 10 upward the name moves to nameText and the count click is removed.
        if (flower.checkCount < 10)// 鉴定人数少于10人
        {
            countText.setText(" " + flower.checkCount + "人认定为" + flower.name);
            nameText.setText("尚未完成鉴定");
            countText.setOnClickListener(new CountClickListener(this));
        }
        else
        {
            countText.setText(" " + flower.checkCount + "人认定为");
            nameText.setText(flower.name);
            countText.setOnClickListener(null);
        }
        nameText.setOnClickListener(new NameClickListener(this));
        // -1 means not yet checked; every other value shows the checked state.
        if (flower.checkStatus == -1)
        {
            checkText.setText("  鉴定");
            checkText.setSelected(false);
        }
        else
        {
            checkText.setText("  已鉴定");
            checkText.setSelected(true);
        }
        if (flower.likeStatus == 0)
        {
            likeImage.setSelected(false);
        }
        else
        {
            likeImage.setSelected(true);
        }
        
        String dis = "";
        // Distance is added only when both the record and the saved location have a coordinate
        // other than (0,0); otherwise dis stays empty and the address appears alone.
        if (flower.latitude != 0.0F || flower.longitude != 0.0F)
        {
            if (location != null)
            {
                if (location.latitude != 0.00 || location.longitude != 0.00)
                {
                    dis = "距" + geo.DistanceUtils.getDistanceText(location, new LatLng(flower.latitude, flower.longitude));
                }
            }
        }
        // Without an address the whole line is hidden, so the distance is never shown on its own.
        if (!TextUtils.isEmpty(flower.address))
        {
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(flower.address + " " + dis);
        }
        else
        {
            addressText.setVisibility(View.GONE);
        }
        String time;
        try
        {
            // In the "yyyy-MM" result, substring(5) is the MM part, e.g. "07" parses to 7 and
            // shows "上传于7月".
            time = util.DateUtils.format(flower.uploadTime, "yyyy-MM"); // 提交时间
            int month = Integer.parseInt(time.substring(5, time.length()));
            timeText.setText("上传于" + month + "月");
        }
        catch (Exception e)
        {
            // If formatting or parsing fails, timeText keeps its layout text and the error is only
            // printed.
            e.printStackTrace();
        }
        
        // The map and check listeners also receive the list position read from the intent.
        mapLayout.setOnClickListener(new MapClickListener(this, index));
        bodyLayout.setOnClickListener(new ContentClickListener(this));
        checkText.setOnClickListener(new CheckClickListener(this, index));
        likeLayout.setOnClickListener(new LikeClickListener(this));
    }
    
    /**
     * 赞接口调用
     * 
     */
    final void toggleLike(String id, TextView likeTip, model.FlowerRecord record, int index, boolean like)
    {
        LoadingDialog2.show(context);
        // LikeCallback receives the tip view, record, target state, id and index, so it has
        // everything it needs once the request answers.
        FlowerApi.like(id, new LikeCallback(this, likeTip, record, like, id, index));
    }
    
    private void loadMessages(String originalId, String sessonId, final int likeCount, int status)
    {
        // likeCount and status are not sent with the request; they only go to CommentsCallback.
        FlowerApi.getComments(originalId, sessonId, new CommentsCallback(this, likeCount, originalId, status));
    }
    
    /**
     * 批注回复
     * 
     */
    final void sendReply(final String originalId, final String content, final int status, final int position)
    {
        // The reply text and position go to ReplyCallback along with the request, so the callback
        // has them when the server answers.
        FlowerApi.reply(originalId, content, new ReplyCallback(this, status, content, originalId, position));
    }
    
    /**
     * 加载数据
     * 
     */
    private void loadDetail(final String originalId, int status, final model.FlowerRecord originalData)
    {
        // originalData is handed only to DetailCallback and is not part of the request.
        FlowerApi.getDetail(originalId, status, new DetailCallback(this, status, originalData, originalId));
    }
}
