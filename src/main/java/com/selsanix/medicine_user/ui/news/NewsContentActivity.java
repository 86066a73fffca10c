/*
 * Shows one news article in a WebView. The article id comes from the "intentInteger" extra and is
 * appended as ?id= to a URL built from two string resources. The view loads that URL with caching
 * off, zoom allowed without built-in controls, overview fit and JavaScript on. The header's back
 * area closes the screen. DipToPixels is a standalone dip-to-pixel converter.
 */
package com.selsanix.medicine_user.ui.news;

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

import org.apache.commons.lang3.StringUtils;

/**
 * 新闻资讯相关内容
 * @ClassName: NewsContentActivity 
 */
public class NewsContentActivity extends BaseActivity implements View.OnClickListener{
	private TextView headerTitle;
	private ImageView backImageView;
	private LinearLayout headerFirst;
	private WebView mWebView;
	private WebSettings settings;
	private String httpUrl;
	private int nid;
	
	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.about_me_main, null);
	}

	@Override
	public void init() {
		initView();
		initData();
	}

	private void initView() {
		headerFirst = (LinearLayout)findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		headerFirst.setOnClickListener(this);
		backImageView = (ImageView)findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		headerTitle = (TextView)findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.news_item_content));
		mWebView = (WebView) findViewById(R.id.phase_webview);
	}

	@SuppressLint("NewApi")
	private void initData() {
		// A missing extra yields -1, and the page is still requested with id=-1.
		nid = getIntent().getIntExtra("intentInteger", -1);
		httpUrl=getResources().getString(R.string.tcp)+getResources().getString(R.string.news_content)+"?id="+nid;
		settings = mWebView.getSettings();
		// LOAD_NO_CACHE makes every visit fetch the article from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
		// httpUrl always contains "?id=", so this check is always true.
		if(StringUtils.isNotBlank(httpUrl)){
			mWebView.loadUrl(httpUrl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_first:
			finish();
			break;
		default:
			break;
		}
	}
	// 用于长度的单位转换
		public static int DipToPixels(Context context, int dip) {
			final float SCALE = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 5 dip
			// at density 1.5 is 7.5 + 0.5 = 8 px.
			return (int) (dip * SCALE + 0.5f);
		}
}
