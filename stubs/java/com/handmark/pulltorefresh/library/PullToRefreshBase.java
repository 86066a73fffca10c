// Stand-in for the pull-to-refresh library (served only as apklib/AAR): the part of its API the
// app's lists use. PullToRefreshListView implements it.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface PullToRefreshBase<T extends View> {

	/** 允许的拉动方向；刷新时为当前拉动的方向 */
	public enum Mode {
		/**
		 * The library's Mode also has MANUAL_REFRESH_ONLY, absent here.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public void setMode(Mode mode);

	public Mode getCurrentMode();

	public void onRefreshComplete();

	public void setOnRefreshListener(OnRefreshListener<T> listener);
}
