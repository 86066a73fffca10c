/*
 * Base for screens. onCreate hides the title bar, installs the subclass's content view, starts
 * push, records the display size in pixels and only then calls init, so subclasses can read the
 * screen size inside init. One HTTP helper is created on first request and dropped in onDestroy,
 * while each param-entity getter returns a new object on every call.
 */
package com.selsanix.medicine_user;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.selsanix.medicine_user.web.TextFromHttpPost;
import com.selsanix.medicine_user.web.bean.FourParamEntity;
import com.selsanix.medicine_user.web.bean.OneParamEntity;
import com.selsanix.medicine_user.web.bean.ThreeParamEntity;
import com.selsanix.medicine_user.web.bean.TwoParamEntity;

public abstract class BaseActivity extends Activity {
	private int screenWidth;
	private int screenHeigh;
	private TextFromHttpPost post;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		// Comes after requestWindowFeature, because the window refuses feature requests once
		// content is set.
		setContentView(getContentView());
		JPushInterface.init(getApplicationContext());
		// Measured before init so that getScreenWidth and getScreenHeigh already return real sizes
		// there.
		getScreenWidthAndHeight();
		init();
	}

	private void getScreenWidthAndHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeigh() {
		return screenHeigh;
	}

	public TextFromHttpPost getTextFromHttpPost() {
		// Created on the first call, then reused until onDestroy.
		if (post == null) {
			post = new TextFromHttpPost();
		}
		return post;
	}

	public OneParamEntity getOneParamEntity() {
		return new OneParamEntity();
	}

	public TwoParamEntity getTwoParamEntity() {
		return new TwoParamEntity();
	}

	public ThreeParamEntity getThreeParamEntity() {
		return new ThreeParamEntity();
	}

	public FourParamEntity getFourParamEntity() {
		return new FourParamEntity();
	}

	@Override
	protected void onDestroy() {
		if (post != null) {
			post.getThread();
			// Cleared so that a call after destruction builds a fresh helper.
			post = null;
		}
		super.onDestroy();
	}

	public abstract View getContentView();

	public abstract void init();

}
