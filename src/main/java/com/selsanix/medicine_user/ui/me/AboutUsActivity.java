/*
 * Opens a server page chosen by a numeric id and shows a caller-given title above it. Both values
 * come from the intent extras "intentInteger" and "bundleString". The address is the same protocol
 * endpoint RegisterProtocolActivity uses, with this id in place of that screen's fixed 2. With no
 * extras at all, the title stays empty and nothing is loaded.
 */
package com.selsanix.medicine_user.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 按传入的id和标题显示网页
 * 
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	// 头部
	private ImageView backImageView;
	private LinearLayout headerFirst;
	private TextView headerTitle;

	private String httpUrl;
	private WebView mWebView;
	// 标题
	private String titleName;
	// id
	private int id;

	// 设置WebView属性，能够执行Javascript脚本
	private WebSettings settings;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回上一页
		case R.id.header_first:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public View getContentView() {
		View view = View.inflate(this, R.layout.about_me_main, null);
		return view;
	}

	@Override
	public void init() {
		initView();
		initData();
	}

	private void initView() {
		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		headerFirst.setOnClickListener(this);
		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		headerTitle = (TextView) findViewById(R.id.header_title);
		mWebView = (WebView) findViewById(R.id.phase_webview);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 when the key is absent, so a bundle without "intentInteger"
			// requests "?id=0".
			id = bundle.getInt("intentInteger");
			titleName = bundle.getString("bundleString");
			// The title is set before the page loads, and may be null if "bundleString" is absent.
			headerTitle.setText(titleName);
			// For example, an id of 5 builds the server base plus the protocol path plus "?id=5".
			httpUrl = getResources().getString(R.string.tcp)
					+ getResources().getString(R.string.register_protocol)
					+ "?id=" + id;
			settings = mWebView.getSettings();
			// 设置字体
			settings.setTextZoom(100);
			//不使用缓存
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(false);
			settings.setLoadWithOverviewMode(true);
			settings.setJavaScriptEnabled(true);
			// Inside this branch the address always ends in the id query, so it cannot be blank.
			if (StringUtils.isNotBlank(httpUrl)) {
				mWebView.loadUrl(httpUrl);
				
			}
		}
	}

	/**
	 * dip转px
	 * 
	 * @param context
	 * @param dip
	 * @return
	 */
	public static int DipToPixels(Context context, int dip) {
		// The result rounds to the nearest pixel: at density 3.0, 5 dip gives 15.5 and becomes 15.
		final float SCALE = context.getResources().getDisplayMetrics().density;
		return (int) (dip * SCALE + 0.5f);
	}
}
