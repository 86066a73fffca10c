package com.selsanix.medicine_user.ui.swipemenulistview;

import android.content.Context;

/**
 * 侧滑菜单
 */
public class SwipeMenu {

	private Context mContext;

	public SwipeMenu(Context context) {
		mContext = context;
	}
}
