/*
 * Main screen for photographing or picking flower images, uploading them, and showing recognition
 * results. onActivityResult clears the previous result, shows the first picked image and hands
 * every picked path to FlowerApi; the callback objects built with this activity receive the server
 * replies. Results are shown in a bottom bar and in a collapsible match list that MatchAdapter
 * builds from matchResults; flings and the collapse button toggle that list through PanelAnimator.
 * While no image is picked, the main ImageView shows a logo read from CacheUtils or fetched from
 * the server, and an EventBus logo event redraws it. Shared state such as pickedPaths,
 * currentResult and panelExpanded ties these paths together.
 */
package com.nd.shihua.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.nd.base.AppUtils;
import com.nd.shihua.activity.view.ConfirmDialog;
import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.activity.view.LoadingDialog2;
import com.nd.shihua.application.AppContext;
import com.nd.shihua.application.FlowerEvent;
import com.nd.shihua.net.ImageSaver;
import com.nd.shihua.net.ShareManager;
import com.nd.toy.api.msg.user.FlowerLogo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.nd.shihua.R;

import upload.UploadRequest;
import recognize.FlowerRecognizer;
import util.ImageUtils;
import util.PanelAnimator;
import api.ApiClient.FlowerApi;
import model.FlowerRecord;
import model.MatchResult;
import common.CacheUtils;
import callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MainActivity extends BaseFragmentActivity {
    private static final String FILE_PREFIX = "flower_"; 
    private static final String IMAGE_BASE_URL = "http://images.example/";
    /**
     * onActivityResult only handles this request code itself; any other code is passed to super.
     */
    static final int REQUEST_PICK_IMAGE = 1001;
    private static final int MODE_ZERO = 0;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final String MIME_IMAGE = "image/*";

    /**
     * Height in pixels that showResultPanel expands the match list to, converted once from 300 dp
     * when the class loads.
     */
    private static final int PANEL_HEIGHT = AppUtils.dpToPx(300);
    private File imageFile;
    private String tokenCache = null;
    private ImageView imageView = null;
    private ImageView albumButton = null;
    private ImageView cameraButton = null;
    TextView resultView = null;
    RelativeLayout resultLayout = null;
    LoadingDialog loadingDialog = null;
    ConfirmDialog confirmDialog = null;
    private FlowerRecognizer recognizer = null;

    private Bitmap pendingBitmap = null;
    private UploadRequest uploadRequest = null;

    int selectedIndex = 0;
    MatchResult currentResult = null;
    private int uploadMode = MODE_ONE;
    private String lastUploadName = null;
    private Handler handler = new Handler();
    /**
     * Whether the match list is open; the collapse button and flings read it to choose between
     * hiding and showing.
     */
    boolean panelExpanded = false;
    /**
     * Backing list for MatchAdapter, which reads it directly, so notifyDataSetChanged must follow
     * every change, as in onActivityResult.
     */
    List<MatchResult> matchResults = new ArrayList<>();
    private Handler uiHandler = new Handler();
    ImageView shareButton = null;
    private View mineButton;
    TextView sourceView;
    TextView nameView;
    LinearLayout nameLayout;
    View dividerView;
    TextView doCheckView;
    TextView flowerNameView;
    TextView scoreView;
    ImageView thumbView;
    private boolean pendingFlag;
    private GestureDetector gestureDetector;
    private TouchListener touchListener;
    ListView matchList;
    MatchAdapter matchAdapter;
    View collapseView;
    String shareImageUrl;

    String defaultLocation = "地球";
    /**
     * Starts as the default place name and is passed on with uploaded records when no other name
     * is known.
     */
    String locationName = defaultLocation;

    double latitude = 0;
    double longitude = 0;

    /**
     * Null or empty means the user has not picked an image yet, which is the only case where the
     * logo may be drawn or refetched.
     */
    ArrayList<String> pickedPaths = null;
    private ArrayList<FlowerRecord> recentResults = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; handleBackPress compares it with the
     * 2000 ms window.
     */
    private long lastBackPressTime = 0;
    /**
     * Used by retryLogoFetch to space logo requests at least 3000 ms apart.
     */
    private long lastLogoRequestTime =0;
    private View placeholderView;

    /**
     * These listeners are built in field initializers, before onCreate runs, and keep a reference
     * to this activity.
     */
    View.OnClickListener flowerDetailClickListener = new FlowerDetailClickListener(this);
    View.OnClickListener flowerListClickListener = new FlowerListClickListener(this);
    public Callback<String> recognizeCallback = new RecognizeCallback(this);
    public Callback<String> uploadCallback = new UploadCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy so the bus stops delivering events to, and holding,
        // a destroyed activity.
        EventBus.getDefault().register(this);
        showFlowerLogo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted FlowerEvent. Only a finished logo
     * load is handled, and only while nothing is picked, so a user's photo is never replaced by
     * the logo.
     */
    public void onEventMainThread(FlowerEvent event) {
        if(event.type == FlowerEvent.EventType.SUCCESS_LOAD_LOGO) {
            if (pickedPaths == null || pickedPaths.size() == 0) {
                showFlowerLogo();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main;
    }

    @Override
    protected void initData() {
        // When not logged in, the stored token is always cleared. A new one is requested only if
        // the old value was empty. Example: stored "" leads to requestToken; stored "abc" is
        // cleared and nothing is requested.
        if(!AppContext.getInstance().isLoggedIn()) {
            String token = AppContext.getInstance().getToken();
            AppContext.getInstance().setToken(null);
            if (TextUtils.isEmpty(token)) {
                requestToken();
            }
        }
    }

    final void showFlowerLogo() {
        // The logo is read from the cache under "KEY_LOGO". On a hit it is drawn from its local
        // file; on a miss it is fetched from the server instead.
        FlowerLogo.LogoResult flowerLogo = (FlowerLogo.LogoResult) CacheUtils.get(context, "KEY_LOGO", null);
        if (flowerLogo != null) {
            // The loading, empty-URI and failure states all use the same placeholder drawable. The
            // image is cached in memory and on disk, rotated by EXIF, and downsampled by powers of
            // two.
            DisplayImageOptions op = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.picture)
                    .showImageForEmptyUri(R.drawable.picture)
                    .showImageOnFail(R.drawable.picture)
                    .resetViewBeforeLoading(false)
                    .delayBeforeLoading(10)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .displayer(new SimpleBitmapDisplayer())
                    .handler(new Handler())
                    .build();
            Log.e("flowerLogo=====", "flowerLogo.localpath====" + flowerLogo.localPath);
            // The local path is turned into a file URI because ImageLoader loads by URI string
            // rather than by plain path.
            ImageLoader.getInstance().displayImage(Uri.fromFile(new File(flowerLogo.localPath)).toString(), imageView, op, new LogoLoadingListener(this, flowerLogo));
        } else {
            Log.e("flowerLogo()=====", "flowerLogo()====");
            fetchFlowerLogo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so user state is refreshed when returning from other screens as
        // well as at start.
        refreshUserState();
        // Paired with MobclickAgent.onPause so the analytics session covers only the time this
        // screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    // Tracks the touch velocity and hands every event to the gesture detector.
    private  class TouchListener implements View.OnTouchListener{
        VelocityTracker velocityTracker = null;
        float velocityX, velocityY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The id of the pointer that caused this event; the velocity of that pointer is read
            // on MOVE.
            int index = event.getActionIndex();
            int action = event.getActionMasked();
            int pointerId = event.getPointerId(index);

            switch(action) {
                case MotionEvent.ACTION_DOWN:
                    // One tracker is kept across gestures; clear drops samples from the previous
                    // gesture so they do not skew the new velocity.
                    if(velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    velocityTracker.addMovement(event);
                    // Units of 1000 give velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityX = velocityTracker.getXVelocity(pointerId);
                    velocityY = velocityTracker.getYVelocity(pointerId);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.recycle();
                    velocityTracker = null;
                    break;
            }
            gestureDetector.onTouchEvent(event);
            // Returning true keeps MOVE and UP events coming to the layout after DOWN. It also
            // consumes them, so the layout's own click listener does not fire from touches; taps
            // reach the detail listener through onSingleTapUp instead.
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }


        // An upward fling expands the result list, a downward fling collapses it.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if(currentResult == null) {
                return true;
            } else {
                // Screen Y grows downward, so a positive difference means the finger moved up.
                // Example: start 800, end 500 gives 300, which opens a closed list. A difference
                // of 0 is treated as a downward fling.
                if(e1.getRawY() - e2.getRawY() > 0) {
                    if(!panelExpanded){
                        // Clicking the collapse view runs the same toggle as a tap on it, so fling
                        // and button share one code path.
                        collapseView.performClick();
                    }
                } else {
                    if(panelExpanded) {
                        collapseView.performClick();
                    }
                }

            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Needed because TouchListener consumes every touch on the result bar; this forwards a
            // tap to the same detail listener the name view uses.
            flowerNameView.performClick();
            return true;
        }
    }

    @Override
    protected void initView() {
        nameView = (TextView) findViewById(R.id.tvName);
        sourceView = (TextView) findViewById(R.id.tvSource);

        nameLayout = (LinearLayout) findViewById(R.id.llName);
        matchList = (ListView) findViewById(R.id.match_list);
        matchAdapter = new MatchAdapter();
        matchList.setAdapter(matchAdapter);
        dividerView = findViewById(R.id.divider);
        doCheckView = (TextView) findViewById(R.id.tvDoCheck);
        GestureListener gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(this, gestureListener);
        touchListener = new TouchListener();
        collapseView = findViewById(R.id.iv_collapse);
        collapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle decides only from panelExpanded, so that flag must match the list's
                // real state or the button will animate the wrong way.
                if(panelExpanded) {
                    hideResultPanel();
                } else {
                    showResultPanel();
                }
            }
        });
        imageView = (ImageView) findViewById(R.id.imageView);
        albumButton = (ImageView) findViewById(R.id.btn_local_album);
        albumButton.setOnClickListener(new AlbumClickListener(this));
        cameraButton = (ImageView) findViewById(R.id.btn_take_picture);
        cameraButton.setOnClickListener(new CameraClickListener(this));
        shareButton = (ImageView) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new ShareClickListener(this));

        mineButton = findViewById(R.id.btn_mine);
        mineButton.setOnClickListener(new MineClickListener(this));

        resultLayout = (RelativeLayout) findViewById(R.id.txtLayout);
        // The gesture-driven touch listener is set on the bar here; its click listener is set a
        // few lines below but is reached only through onSingleTapUp.
        resultLayout.setOnTouchListener(touchListener);
        resultView = (TextView) findViewById(R.id.txtResultView);
        flowerNameView = (TextView) findViewById(R.id.tvFlowerName);
        scoreView = (TextView) findViewById(R.id.tvScore);
        thumbView = (ImageView) findViewById(R.id.image_thumb);
        flowerNameView.setOnClickListener(flowerDetailClickListener);
        resultLayout.setOnClickListener(flowerDetailClickListener);
        thumbView.setOnClickListener(flowerListClickListener);

        loadingDialog = new LoadingDialog(this);
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.getConfirmButton().setText("确定");
        confirmDialog.getConfirmButton().setOnClickListener(new ConfirmClickListener(this));

        doCheckView.setOnClickListener(new DoCheckClickListener(this));
        imageView.setOnClickListener(new ImageClickListener(this));

        nameLayout.setOnClickListener(new NameLayoutClickListener(this));
    }

    private void fetchMatchList() {
        FlowerApi.getMatchList("","",10,1, new MatchListCallback(this));
    }

    private void refreshUserState() {
        AppUtils.runOnUI(new RefreshUserStateTask(this));
    }

    // Result of the image picker: shows the first picked image and uploads all of them.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode == REQUEST_PICK_IMAGE){
            if(resultCode == RESULT_OK) {
                // Hidden before the list is checked, so an empty pick still hides the name bar.
                nameLayout.setVisibility(View.GONE);

                // Paths come from the "picker_result" string-list extra; only a non-empty list
                // replaces the current result.
                pickedPaths = data.getStringArrayListExtra("picker_result");
                if (pickedPaths != null && pickedPaths.size() > 0) {
                    LoadingDialog2.dismiss(context);
                    // The previous result, texts, thumbnail and match list are cleared so none of
                    // them shows next to the new image while the upload runs.
                    currentResult = null;
                    flowerNameView.setText("");
                    scoreView.setText("");
                    resultView.setText("");
                    thumbView.setImageBitmap(null);
                    matchResults.clear();
                    matchAdapter.notifyDataSetChanged();
                    resultLayout.setVisibility(View.GONE);

                    // Only the first picked image is displayed, but every path is uploaded.
                    ImageLoaderUtils.getInstance().loadImage(Uri.fromFile(new File(pickedPaths.get(0))).toString(), imageView);
                    uploadImages(pickedPaths);

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void uploadImages(List<String> paths) {
        // The progress dialog is shown before the request starts.
        LoadingDialog2.show(context, "上传图片中...");
        FlowerApi.uploadImages(paths, new UploadImagesCallback(this));
    }

    private void fetchDetail(String id, String subject) {
        FlowerApi.getDetail(id, subject, new DetailCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    public void handleBackPress() {
        // Two presses within 2000 ms exit. Example: last = 0 and a press at 10000 gives 10000 >
        // 2000, so the toast shows and last becomes 10000. A press at 11500 gives 1500, so the app
        // exits; a press at 12500 instead would give 2500 and show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    private void fetchFlowerLogo() {
        FlowerApi.getLogo(new LogoCallback(this));
    }

    private void retryLogoFetch(){
        // Refetches only while no image is picked and at least 3000 ms after the last request.
        // Example: a request at 5000 blocks retries until after 8000.
        if((pickedPaths == null || pickedPaths.size()==0) && System.currentTimeMillis() - lastLogoRequestTime > 3000){
            fetchFlowerLogo();
            lastLogoRequestTime = System.currentTimeMillis();
        }
    }

    final void uploadRecord(String name, int confidence, double latitude, double longitude, String write_time, String location_name) {
        FlowerApi.uploadRecord(name, confidence, latitude, longitude, write_time, location_name, new UploadRecordCallback(this));
    }

    private void requestToken() {
        FlowerApi.requestToken(new TokenCallback(this));
    }

    final void shareResult(String identifyId) {

        // The share link carries the identify id as a query parameter. The title and text come
        // from currentResult, so a result must be set before calling this.
        String shareUrl = "http://share.example/mobile/share.html?identify_id=" + identifyId;

        Log.e("shareUrl=======","shareUrl======"+shareUrl);

        ShareManager.getInstance().share(MainActivity.this, "〖发现·拍照识花〗 " + currentResult.resultText, currentResult.resultText, shareImageUrl, shareUrl, new ShareResultCallback(this));
    }

    private void recognizeFromUrl(String url) {
        loadingDialog.show("正在识别...");
        recognizer.recognize(UploadRequest.UP_URL, url, recognizeCallback);
    }

    private void recognizeBitmap(Bitmap bitmap) {
        // Both recognition and upload refuse to start without an upload token and show a toast
        // instead.
        if (TextUtils.isEmpty(UploadRequest.UP_TOKEN)) {
            showToast("token invalid");
        } else {
            loadingDialog.show("正在压缩图片...");
            // The bitmap is first written to a file because the recognizer is given a File here,
            // not a bitmap. The second show call replaces the compressing message.
            File file = ImageUtils.saveToFile(bitmap);
            loadingDialog.show("正在识别...");
            recognizer.recognize(UploadRequest.UP_URL, file, recognizeCallback);
        }
    }

    private void uploadBitmap(Bitmap bitmap) {
        if (TextUtils.isEmpty(UploadRequest.UP_TOKEN)) {
            showToast("token invalid");
        } else {
            loadingDialog.show("正在压缩图片...");
            ImageSaver.save(bitmap);
            // A random UUID in upper case, 36 characters with hyphens, is stored as the name of
            // the last upload.
            lastUploadName = UUID.randomUUID().toString().toUpperCase();
            loadingDialog.show("正在上传图片...");

            Log.e("qiniu======", "lastUploadFileName= " + lastUploadName);
        }
    }

    /**
     * Static and built on the application context, so callbacks can show a toast without holding
     * an activity.
     */
    public static void showToast(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    final void showResultPanel() {
        // The list is made visible before the 0 to PANEL_HEIGHT animation starts so its growth can
        // be seen from the first frame.
        PanelAnimator anim = createPanelAnimator(0,PANEL_HEIGHT);
        matchList.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        anim.start();
    }

    final void hideResultPanel() {
        // Starts from the list's current measured height so hiding an open list runs smoothly down
        // to 0; the divider disappears at once rather than at the end.
        PanelAnimator anim = createPanelAnimator(matchList.getHeight(), 0);
        dividerView.setVisibility(View.GONE);
        anim.setListener(new PanelHiddenListener(this));
        anim.start();
    }

    private PanelAnimator createPanelAnimator(int startHeight, int endHeight) {
        PanelAnimator anim = PanelAnimator.create(startHeight, endHeight);
        // Every panel animation gets a PanelToggleListener from this one place.
        anim.setListener(new PanelToggleListener(this));
        return anim;
    }

    String formatConfidence(double confidence) {
        // Two decimals plus a percent sign. Example: 87.456 becomes "(可信度:87.46%)". String.format
        // uses the default locale, so the decimal separator can differ by locale.
        return String.format("(可信度:%.2f", confidence) + "%)";
    }


    /**
     * Caches a row's subviews in the row's tag so getView does not look them up again for recycled
     * rows.
     */
    public static class ViewHolder {
        public View container;
        public TextView resultView;
        public TextView flowerNameView,scoreView;
        public TextView doCheckView;
        public View playButton;
        public ImageView thumbView;
    }

    /**
     * A list over matchResults using positions as ids; the ids change whenever the list is
     * rebuilt.
     */
    class MatchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return matchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return matchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and their subviews cached; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = AppUtils.getInflater().inflate(R.layout.match_item, parent, false);

                holder.container = convertView.findViewById(R.id.container);
                holder.flowerNameView = (TextView)convertView.findViewById(R.id.tvFlowerName);
                holder.resultView = (TextView) convertView.findViewById(R.id.txtResultView);
                holder.scoreView = (TextView)convertView.findViewById(R.id.tvScore);
                holder.doCheckView = (TextView)convertView.findViewById(R.id.tvDoCheck);
                holder.playButton = convertView.findViewById(R.id.play);
                holder.thumbView = (ImageView) convertView.findViewById(R.id.image_thumb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MatchResult item = (MatchResult) getItem(position);
            holder.flowerNameView.setText(item.flowerName);
            holder.resultView.setText(item.resultText);

            // This sentinel name marks an unrecognized match: the score is hidden and a
            // question-mark icon replaces the thumbnail.
            if("未识别".equals(item.flowerName))
            {
                holder.scoreView.setVisibility(View.GONE);
                holder.thumbView.setImageResource(R.drawable.icon_wenhao);
            }
            else
            {
                // Rows are recycled, so this branch must restore the visibility the sentinel
                // branch may have hidden and reset the thumbnail before the new image loads.
                holder.thumbView.setImageResource(R.drawable.default_pic);
                holder.thumbView.setVisibility(View.VISIBLE);
                holder.scoreView.setVisibility(View.VISIBLE);
                holder.scoreView.setText(formatConfidence(item.confidence));

                ImageLoaderUtils.getInstance().loadImage(item.imageUrl, holder.thumbView);
            }


            // New listeners are created on every bind so they capture this row's item; listeners
            // kept from a recycled row would act on the previous item.
            holder.doCheckView.setOnClickListener(new ItemDoCheckClickListener(this, item));
            holder.resultView.setOnClickListener(new ItemResultClickListener(this, item));
            holder.thumbView.setOnClickListener(new ItemThumbClickListener(this, item));

            return convertView;
        }
    }
}
