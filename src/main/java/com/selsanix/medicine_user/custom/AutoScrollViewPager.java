/*
 * Turns a ViewPager's pages on a timer. startAutoScroll posts one delayed message, and each
 * handled message turns one page and then reposts itself. stopAutoScroll removes the pending
 * message, which ends the loop.
 */
package com.selsanix.medicine_user.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的 ViewPager：每隔 interval 毫秒翻到下一页，最后一页后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
	private static final int SCROLL_WHAT = 0;
	private long interval = 1500;

	/**
	 * Bound to the main looper, so page changes always run on the UI thread. A new interval takes
	 * effect from the next repost.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scrollOnce();
			sendEmptyMessageDelayed(SCROLL_WHAT, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** 开始自动翻页；再次调用会重新计时，不会叠加 */
	public void startAutoScroll() {
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
	}

	/** 停止自动翻页 */
	public void stopAutoScroll() {
		handler.removeMessages(SCROLL_WHAT);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		// Wraps to page 0 after the last page. With 3 pages, current item 2 gives next 3, which
		// becomes 0; with 0 or 1 page nothing moves.
		setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
	}
}
