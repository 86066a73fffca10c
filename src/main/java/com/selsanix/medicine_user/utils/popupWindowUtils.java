/*
 * Shows a given content view as a full-width popup along the bottom of a layout and dims the host
 * activity while it is open. Opening sets the window alpha to 0.5, and the dismiss listener sets
 * it back to 1.
 */
package com.selsanix.medicine_user.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class popupWindowUtils {
	public PopupWindow shared_popupWindow;
	public View shared_contentView;
	private RelativeLayout rlMain;
	private Activity acx;

	public popupWindowUtils(Activity activity, View contentView,
			RelativeLayout windowLayout) {
		this.acx = activity;
		this.shared_contentView = contentView;
		this.rlMain = windowLayout;

	}

	public void sharedWindowBottom() {
		// 点击其他地方消失
		shared_popupWindow = new PopupWindow(shared_contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		shared_popupWindow.setFocusable(true);
		// The focusable popup needs a background drawable to close on an outside touch or Back.
		shared_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		shared_popupWindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.5f);
		// Each call builds a new popup and overwrites shared_popupWindow; this listener undoes the
		// dimming however the popup is closed.
		shared_popupWindow.setOnDismissListener(new poponDismissListener());
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = acx.getWindow().getAttributes();
		// Alpha runs from 0, fully transparent, to 1, opaque, and applies to the whole activity
		// window.
		lp.alpha = bgAlpha;
		acx.getWindow().setAttributes(lp);
	}

	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}

}
