// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a vertical container around
// a list or grid; dragging down at its top or up at its bottom calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    /** Called on a pull down only. */
    public interface OnRefreshListener<V extends AbsListView> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called on a pull down and on a pull up. */
    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /** attrs (numColumns, spacing...) go to the inner view as well. */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (48 * getResources().getDisplayMetrics().density);
        header = indicator(context, "正在刷新...");
        footer = indicator(context, "正在加载...");
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView indicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    public boolean isRefreshing() {
        return header.getVisibility() == VISIBLE || footer.getVisibility() == VISIBLE;
    }

    /** Hides the refresh indicator; the caller's load has finished. */
    public void onRefreshComplete() {
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    /** What a drag down released at the top of the list does. */
    public void simulatePullDown() {
        if (listener2 == null && listener == null) {
            return;
        }
        header.setVisibility(VISIBLE);
        if (listener2 != null) {
            listener2.onPullDownToRefresh(this);
        } else {
            listener.onRefresh(this);
        }
    }

    /** What a drag up released at the bottom of the list does (OnRefreshListener2 only). */
    public void simulatePullUp() {
        if (listener2 == null) {
            return;
        }
        footer.setVisibility(VISIBLE);
        listener2.onPullUpToRefresh(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (dy > threshold && !refreshableView.canScrollVertically(-1)) {
                    simulatePullDown();
                } else if (dy < -threshold && !refreshableView.canScrollVertically(1)) {
                    simulatePullUp();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
