/*
 * Wraps ListView so that a single gesture, measured from finger down to finger up, fires either a
 * refresh callback or a load-more callback. The view registers itself as its own scroll listener
 * to cache the first visible position. dispatchTouchEvent checks that cached position and the
 * first child's top to decide whether the list is at its top before it calls onRefresh.
 */
package com.nd.shihua.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 用ListView重新封装的ListView
 * 
 * 可以实现：下拉刷新，滚动到底部加载更多
 **/
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG = "RefreshListView";

	// 类对象
	private OnRefreshListener refreshListener;

	// 数据值
	private int firstVisibleItem;
	/**
	 * Raw Y of the last ACTION_DOWN in view pixels; ACTION_UP subtracts it to get the pull
	 * distance.
	 */
	private int touchDownY;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Registering itself keeps firstVisibleItem current, and the pull-down check on ACTION_UP
		// depends on that value.
		this.setOnScrollListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			touchDownY = (int) ev.getY();

			break;

		case MotionEvent.ACTION_MOVE:

			int touchMoveY = (int) ev.getY();

			break;

		case MotionEvent.ACTION_UP:

			// Positive when the finger moved down: down at 100 and up at 250 gives 150, which
			// passes the 80 pixel threshold below.
			int distancePull = (int) ev.getY() - touchDownY;

			// A pull-down only counts while the cached first visible position is 0.
			if (distancePull > 80 && firstVisibleItem == 0) {

				if (getChildAt(0) != null) {

					// A first child whose top equals the top padding means the list is scrolled
					// fully up, not just showing part of item 0.
					if (getChildAt(0).getTop() == getPaddingTop() && refreshListener != null) {

						refreshListener.onRefresh();

						// 中断事件传递
						return true;
					}
				}

			}
			else if (getLastVisiblePosition() == (getCount() - 1)) {

				// Only a swipe up (the finger ending higher) of more than 80 pixels counts here.
				if (distancePull < -80 && refreshListener != null) {

					// Reached only when the last adapter item is visible. With an empty adapter,
					// getCount() - 1 is -1, which is also what getLastVisiblePosition reports when
					// there are no children.
					refreshListener.onLoadMore();

				}
			}

			break;
		}

		// Every other event still gets the normal ListView handling, as does an ACTION_UP that
		// fired nothing or fired onLoadMore.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * 刷新监听
	 */
	public void setRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 下拉刷新与加载更多的回调
	 */
	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

}
