/*
 * Sets up a grid of images loaded from local file paths, using ImageGridAdapter built over
 * imagePaths. initData attaches the adapter and then calls loadImages for the first page of 20.
 * loadImages only posts an empty runnable, so nothing here adds to imagePaths. The title view is
 * looked up but not configured.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CustomTitleView titleView;
    private GridView gridView;
    /**
     * Not read by any shown method; loadImages takes its page as a parameter instead.
     */
    private int page = 1;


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
        titleView = (CustomTitleView) findViewById(R.id.customTitleView);
        gridView = (GridView) findViewById(R.id.gvContent);
    }

    @Override
    protected void initData() {
        // Built over imagePaths, the same list field the paging method is meant to serve.
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(context, imagePaths);
        gridView.setAdapter(imageGridAdapter);
        // Page 1 with 20 items per page.
        loadImages(1, 20);
    }


    List<String> imagePaths = new ArrayList<String>();

    private void loadImages(final int pageNo, final int pageSize) {
        // new Handler() binds to the calling thread's looper, the main thread here, and post runs
        // the runnable on a later pass of that loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public class ImageGridAdapter extends BaseListAdapter<String> {

        public ImageGridAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, String path) {
            // Rows are reused; a new row is inflated only when the grid supplies none, with no
            // parent given.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_identify, null);
            }
            ImageView imageView = (ImageView) findView(convertView, R.id.ivFlower);
            TextView tvName = (TextView) findView(convertView, R.id.tvName);
            TextView tvAddress = (TextView) findView(convertView, R.id.tvAddress);
            TextView tvPraise = (TextView) findView(convertView, R.id.tvPraise);

            // Uri.fromFile gives a file: URI string, which the image loader is given in place of a
            // raw path.
            ImageLoaderUtils.getInstance().loadImage(Uri.fromFile(new File(path)).toString(), imageView);
            return convertView;
        }

    }


    /**
     * Public extra keys; start adds no extras, so neither is set by this launcher.
     */
    public static final String typeKey = "KEY_TYPE";

    public static final String dataKey = "KEY_DATA";

    public static void start(Activity startingActivity) {
        Intent intent = new Intent(startingActivity, TestActivity.class);
        startingActivity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Formats epoch milliseconds with a 24-hour pattern in the default time zone; a new formatter
     * per call avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    private String formatTime(long datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(new Date(datetime));
    }


}
