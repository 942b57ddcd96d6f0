/*
 * Pages through a list of views it keeps itself and moves forward on a timer. setPages fills the
 * list and sets a new adapter. schedule is the one place that arms the slide Runnable and always
 * cancels a pending run first, so at most one run is queued. Each run advances one page and arms
 * the next run. Detaching cancels the timer and attaching arms it again.
 */
package com.nd.shihua.activity.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager over a list of views. With auto sliding on (the default) it moves to the next page
 * every SLIDE_INTERVAL ms while attached, wrapping from the last page to the first.
 */
public class CustomAutoSildeViewPager extends ViewPager {

    private static final long SLIDE_INTERVAL = 3000;

    private final List<View> pages = new ArrayList<View>();
    private boolean autoSlide = true;

    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            // With zero or one page there is nothing to slide to; the modulo wraps, so with 3
            // pages page 2 is followed by (2 + 1) % 3 = 0.
            if (pages.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % pages.size(), true);
            }
            // Re-arms through schedule, which checks the flag, the attachment and the page count
            // again, so turning sliding off or detaching ends the chain.
            schedule();
        }
    };

    public CustomAutoSildeViewPager(Context context) {
        super(context);
    }

    public CustomAutoSildeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPages(List<View> views) {
        pages.clear();
        // The views are copied into this list, which the adapter reads; later changes to the
        // caller's list do not show until setPages is called again.
        pages.addAll(views);
        setAdapter(new PagesAdapter());
        schedule();
    }

    public void setAutoSlideEnabled(boolean enabled) {
        autoSlide = enabled;
        schedule();
    }

    private void schedule() {
        removeCallbacks(slide);
        // Nothing is posted while detached; onAttachedToWindow calls schedule again to start the
        // timer.
        if (autoSlide && isAttachedToWindow() && pages.size() > 1) {
            postDelayed(slide, SLIDE_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending slide so no run fires against a view that is off screen.
        removeCallbacks(slide);
        super.onDetachedFromWindow();
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page views are their own keys and are compared by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the same page be added again when the pager comes back to it.
            container.removeView((View) object);
        }
    }
}
