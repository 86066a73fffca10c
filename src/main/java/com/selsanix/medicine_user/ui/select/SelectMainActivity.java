/*
 * Shows a details page in a WebView for an id passed by the previous screen. init builds the
 * header, then appends the id to a URL made from two string resources and loads it with caching
 * off and JavaScript on. Tapping the header closes the screen.
 */
package com.selsanix.medicine_user.ui.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.NewsContentJson;

import org.apache.commons.lang3.StringUtils;

public class SelectMainActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout headerFirst;
	private ImageView backImageView;
	private TextView headerTitle;

	private WebView mWebView;

	private WebSettings settings;

	// 接收上个页面传来的id
	private int oid;

	/**
	 * Never assigned or read here.
	 */
	@SuppressWarnings("unused")
	private NewsContentJson newJson;

	// 请求后台 拼地址
	private String httpUrl;

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.about_me_main, null);
	}

	@Override
	public void init() {

		// 初始化view
		initView();

		// 初始化数据
		initData();

	}

	/*************************** 初始化控件 ***************************/
	private void initView() {

		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		headerFirst.setOnClickListener(this);

		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);

		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.select_main_otc));

		mWebView = (WebView) findViewById(R.id.phase_webview);
	}

	/*************************** 初始化数据 ***************************/
	@SuppressLint("NewApi")
	private void initData() {

		// 接收上个页面传来的id
		oid = getIntent().getIntExtra("intentInteger", -1);

		// 拼接详情的URL
		httpUrl = getResources().getString(R.string.tcp)
				+ getResources().getString(R.string.drug_info) + "?id=" + oid;

		// 初始化webview
		settings = mWebView.getSettings();
		// No cache, so each visit fetches the page again from the server.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSupportZoom(true);
		// Zoom is allowed but the on-screen zoom buttons are turned off, so zooming is by gesture
		// only.
		settings.setBuiltInZoomControls(false);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		// The URL is loaded only once the settings above are applied.
		if (StringUtils.isNotBlank(httpUrl))
			mWebView.loadUrl(httpUrl);

	}

	/*************************** 监听 ***********************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.header_first:
			finish();
			break;
		}
	}

	/*************************** 回调ＤＩＰ与真实像素关系 ***************************/
	public static int DipToPixels(Context context, int dip) {
		// density is pixels per dip, for example 1.5 on a screen where 1 dip equals 1.5 pixels.
		final float SCALE = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: dip 3 at density 1.5 gives 4.5
		// + 0.5 = 5.0, so the result is 5.
		return (int) (dip * SCALE + 0.5f);

	}

}
