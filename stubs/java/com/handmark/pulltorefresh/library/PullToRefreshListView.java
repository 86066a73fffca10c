// Stand-in for the pull-to-refresh library's list (served only as apklib/AAR): a ListView with a
// header row (so rows start at position 1) that calls the refresh listener when pulled down past
// the top or up past the bottom.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Unlike the library, where this class wraps a ListView reached through getRefreshableView, here
 * it is the ListView itself.
 */
public class PullToRefreshListView extends ListView implements PullToRefreshBase<ListView> {
	private static final String PULL_LABEL = "下拉刷新";
	private static final String REFRESHING_LABEL = "正在刷新…";
	private final TextView header;
	// 拉过这个距离(px)才刷新
	private final int pullDistance;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private OnRefreshListener<ListView> onRefreshListener;
	private float downY;
	// 本次拖动是否已触发过刷新
	private boolean pulled;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = (int) (50 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = pullDistance / 4;
		header.setPadding(pad, pad, pad, pad);
		header.setText(PULL_LABEL);
		addHeaderView(header, null, false);
	}

	@Override
	public void setMode(Mode mode) {
		this.mode = mode;
	}

	@Override
	public Mode getCurrentMode() {
		return currentMode;
	}

	@Override
	public void onRefreshComplete() {
		header.setText(PULL_LABEL);
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
		onRefreshListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// Refresh fires during the move once past the distance, whereas the library refreshes
			// only when the finger is released.
			if (!pulled && dy > pullDistance && isAtTop() && allows(Mode.PULL_FROM_START)) {
				refresh(Mode.PULL_FROM_START);
			} else if (!pulled && -dy > pullDistance && isAtBottom() && allows(Mode.PULL_FROM_END)) {
				refresh(Mode.PULL_FROM_END);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean allows(Mode m) {
		return mode == m || mode == Mode.BOTH;
	}

	/** 首行完全可见 */
	private boolean isAtTop() {
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	/** 末行已可见 */
	private boolean isAtBottom() {
		if (getChildCount() == 0) {
			return true;
		}
		View last = getChildAt(getChildCount() - 1);
		return getLastVisiblePosition() == getCount() - 1 && last.getBottom() <= getHeight() - getPaddingBottom();
	}

	private void refresh(Mode m) {
		pulled = true;
		currentMode = m;
		header.setText(REFRESHING_LABEL);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}
}
