/*
 * Shows a guide of four images, one per page, handed to CustomAutoSildeViewPager with auto-slide
 * turned off so pages change only by swiping. onCreate sets the layout, binds the pager and then
 * builds the pages, in that order, because setupPager needs the pager found first. Every page
 * comes from the same item layout and carries a finish control. The play control shows only on the
 * last page.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.shihua.R;
import com.nd.shihua.activity.view.CustomAutoSildeViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements View.OnClickListener {

    Context context = this;

    private CustomAutoSildeViewPager pager;

    /**
     * Page order follows this array. Its length sets the page count and which index counts as
     * last.
     */
    private final int[] guideImages = {
            R.drawable.android_guide_step_1,
            R.drawable.android_guide_step_2,
            R.drawable.android_guide_step_3,
            R.drawable.android_guide_step_4,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);
        bindViews();
        setupPager();
    }

    private void bindViews() {
        pager = (CustomAutoSildeViewPager) findViewById(R.id.customAutoSildeViewPager);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
    }

    private void setupPager() {
        // Auto-slide is turned off before the pages are set.
        pager.setAutoSlideEnabled(false);
        buildPages();
    }

    private void buildPages() {
        List<View> pages = new ArrayList<View>();
        for (int i = 0 ; i < guideImages.length ; i ++) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_guid_view, null);
            ImageView ivGuide = (ImageView) view.findViewById(R.id.ivGuid);
            ivGuide.setImageResource(guideImages[i]);
            TextView tvFinish = (TextView) view.findViewById(R.id.tvFinish);
            tvFinish.setOnClickListener(new FinishClickListener(this));
            TextView tvPlay = (TextView) view.findViewById(R.id.tvPlay);
            // Only index 3, the last of four, shows tvPlay. The listener is still attached on
            // every page, but a GONE view cannot be tapped.
            if (i == guideImages.length - 1) {
                tvPlay.setVisibility(View.VISIBLE);
            } else {
                tvPlay.setVisibility(View.GONE);
            }
            tvPlay.setOnClickListener(new PlayClickListener(this));
            pages.add(view);
        }
        // The pager is made to fill its parent after it receives its pages.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pager.setPages(pages);
        pager.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    public class GuideItem implements Serializable {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
