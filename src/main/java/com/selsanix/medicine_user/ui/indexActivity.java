/*
 * Home screen: shows a rotating image carousel, the user's points and name, and buttons that each
 * open a feature once a user id is stored. init builds the views, then starts two background
 * threads that fetch the carousel and the personal info. Each thread posts its raw reply to one
 * main-thread Handler, which picks its branch by msg.what. State is shared through the "SH"
 * preferences: uId gates every button and onResume, which also starts GuardService for a logged-in
 * user and stops it otherwise. The activity stores itself in medicineApplication.appActivity so
 * GuardService can show its dialog here, and a scan result from ScanCaptureAct is forwarded to
 * SelectOTCActivity.
 */
package com.selsanix.medicine_user.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.custom.AutoScrollViewPager;
import com.selsanix.medicine_user.json.ImgCarouselJson;
import com.selsanix.medicine_user.json.PersonalJson;
import com.selsanix.medicine_user.json.data.ImgCarouseData;
import com.selsanix.medicine_user.medicineApplication;
import com.selsanix.medicine_user.service.GuardService;
import com.selsanix.medicine_user.ui.capture.ScanCaptureAct;
import com.selsanix.medicine_user.ui.login.LoginActivity;
import com.selsanix.medicine_user.ui.me.MeInfoActivity;
import com.selsanix.medicine_user.ui.me.PersonalInfoActivity;
import com.selsanix.medicine_user.ui.me.buyLogActivity;
import com.selsanix.medicine_user.ui.select.SelectOTCActivity;
import com.selsanix.medicine_user.ui.vip.VIPOTCActivity;
import com.selsanix.medicine_user.ui.warn.WarnActivity;
import com.selsanix.medicine_user.utils.ActivityUtils;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.utils.adapter.ImagePagerAdapter;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

public class indexActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout headerRightSecond;
	private TextView headerSecondText;
	private RelativeLayout llSelectBtn;
	private ImageView imgSelectBtn;
	private ImageView imgWarn;

	private ImageView imgPersonal;
	private TextView tvOTCInfo;
	private TextView tvOTCInfoImage;
	private ImageView imgVipca;
	private ImageView imgVIPOTC;
	private TextView tvIntegral;
	/**
	 * Copy of the stored uId; re-read before each use because login and logout happen in other
	 * activities while this one stays alive.
	 */
	private String uid;
	private SharedPreferences sh;

	private AutoScrollViewPager viewPager;
	private ImgCarouselJson json;
	/**
	 * Carousel items from the last successful reply; null until then, and read by the page
	 * listener and setGalleryIndex.
	 */
	private List<ImgCarouseData> data;
	/**
	 * Indicator dot views, added to by setGalleryIndex.
	 */
	public List<ImageView> imgYuandian;
	public LinearLayout layout;
	private GuardService gService;
	private PersonalJson perJson;

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.index_main, null);
	}

	@Override
	public void init() {
		initView();
		initData();
	}

	private void initView() {
		headerRightSecond = (LinearLayout) findViewById(R.id.index_header_right_second);
		// The header shows the login label until onResume replaces it with the stored user name.
		headerRightSecond.setVisibility(View.VISIBLE);
		headerRightSecond.setOnClickListener(this);
		headerSecondText = (TextView) findViewById(R.id.index_header_second_text);
		headerSecondText.setVisibility(View.VISIBLE);
		headerSecondText.setText(getResources().getString(R.string.login));

		imgSelectBtn = (ImageView) findViewById(R.id.img_selectBtnStart);
		imgSelectBtn.setOnClickListener(this);
		imgWarn = (ImageView) findViewById(R.id.img_indexWarn);
		imgWarn.setOnClickListener(this);
		imgPersonal = (ImageView) findViewById(R.id.img_indexPersonal);
		imgPersonal.setOnClickListener(this);
		tvOTCInfo = (TextView) findViewById(R.id.tv_selectOTCInfo);
		tvOTCInfo.setOnClickListener(this);
		tvOTCInfoImage = (TextView) findViewById(R.id.tv_selectOTCInfoImage);
		tvOTCInfoImage.setOnClickListener(this);
		imgVipca = (ImageView) findViewById(R.id.img_vipCa);
		imgVipca.setOnClickListener(this);
		imgVIPOTC = (ImageView) findViewById(R.id.img_vipOTC);
		imgVIPOTC.setOnClickListener(this);
		tvIntegral = (TextView) findViewById(R.id.tv_integral);
		viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager_image);
		layout = (LinearLayout) findViewById(R.id.img_yuan_dian);
		llSelectBtn = (RelativeLayout) findViewById(R.id.rl_selectBtn);

		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) llSelectBtn.getLayoutParams();
		linearParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		// Width is three quarters of the screen, each term rounded down: on a 1080 px screen, 270
		// + 540 = 810 px.
		linearParams.width = getScreenWidth() / 4 + getScreenWidth() / 2;
		llSelectBtn.setLayoutParams(linearParams);
		llSelectBtn.setOnClickListener(this);
	}

	private void initData() {
		// Same "SH" preferences file that GuardService reads uId from.
		sh = getSharedPreferences("SH", MODE_PRIVATE);
		uid = sh.getString("uId", "");
		gService = new GuardService();
		imgYuandian = new ArrayList<ImageView>();
		// Without a network neither request is sent, so the carousel stays empty.
		if (JudgeNetUtils.checkNetType(this)) {
			new ImgCarouselThread().start();
			// Both threads run at once and may reply in either order, since the handler branches
			// on msg.what; with no stored id the personal request goes out with an empty userid.
			new personalThread().start();
		} else {
			ToastUtils.showToast(this, "当前没有可用网络");
		}
		// GuardService builds its re-login dialog on this reference.
		medicineApplication.appActivity = this;
	}

	@Override
	public void onClick(View v) {
		// Every case re-reads uId and sends the user to LoginActivity when it is empty, otherwise
		// opens that button's target.
		switch (v.getId()) {
		case R.id.index_header_right_second:
			uid = sh.getString("uId", "");
			if (uid.equals("")) {
				ActivityUtils.startActivity(indexActivity.this, LoginActivity.class);
			} else {
				ActivityUtils.startActivity(indexActivity.this, PersonalInfoActivity.class);
			}
			break;
		// The select button and both OTC info texts lead to the same SelectOTCActivity.
		case R.id.rl_selectBtn:
			uid = sh.getString("uId", "");
			if (uid.equals("")) {
				ActivityUtils.startActivity(indexActivity.this, LoginActivity.class);
			} else {
				ActivityUtils.startActivity(indexActivity.this, SelectOTCActivity.class);
			}
			break;
		case R.id.tv_selectOTCInfoImage:
			uid = sh.getString("uId", "");
			if (uid.equals("")) {
				ActivityUtils.startActivity(indexActivity.this, LoginActivity.class);
			} else {
				ActivityUtils.startActivity(indexActivity.this, SelectOTCActivity.class);
			}
			break;
		case R.id.tv_selectOTCInfo:
			uid = sh.getString("uId", "");
			if (uid.equals("")) {
				ActivityUtils.startActivity(indexActivity.this, LoginActivity.class);
			} else {
				ActivityUtils.startActivity(indexActivity.this, SelectOTCActivity.class);
			}
			break;
		case R.id.img_selectBtnStart:
			uid = sh.getString("uId", "");
			if (uid.equals("")) {
				ActivityUtils.startActivity(indexActivity.this, LoginActivity.class);
			} else {
				try {
					Intent intent = new Intent();
					intent.setClass(indexActivity.this, ScanCaptureAct.class);
					// Request code 30 is the one onActivityResult matches to read the scan.
					startActivityForResult(intent, 30);
				} catch (Exception e) {
					ToastUtils.showToast(this, "相机打开失败,请检查相机是否可正常使用");
				}
			}
			break;
		case R.id.img_vipCa:
			uid = sh.getString("uId", "");
			if (uid.equals("")) {
				ActivityUtils.startActivity(indexActivity.this, LoginActivity.class);
			} else {
				Intent myIntent = new Intent(this, buyLogActivity.class);
				// The page address is the tcp base string joined with the health_manage string,
				// passed as the "url" extra.
				String url = getResources().getString(R.string.tcp)+getResources().getString(R.string.health_manage);
				myIntent.putExtra("url", url);
				startActivity(myIntent);
			}
			break;
		case R.id.img_indexWarn:
			uid = sh.getString("uId", "");
			if (uid.equals("")) {
				ActivityUtils.startActivity(indexActivity.this, LoginActivity.class);
			} else {
				ActivityUtils.startActivity(indexActivity.this, WarnActivity.class);
			}
			break;
		case R.id.img_vipOTC:
			uid = sh.getString("uId", "");
			if (uid.equals("")) {
				ActivityUtils.startActivity(indexActivity.this, LoginActivity.class);
			} else {
				ActivityUtils.startActivity(indexActivity.this, VIPOTCActivity.class);
			}
			break;
		case R.id.img_indexPersonal:
			uid = sh.getString("uId", "");
			if (uid.equals("")) {
				ActivityUtils.startActivity(indexActivity.this, LoginActivity.class);
			} else {
				ActivityUtils.startActivity(indexActivity.this, MeInfoActivity.class);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 30:
			// Only RESULT_OK carries a code in the SCAN_RESULT extra; a cancel shows a toast and
			// other result codes are ignored.
			if (resultCode == RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				Bundle bundle = new Bundle();
				// 把扫描所得结果的编码传到详情界面
				bundle.putSerializable("bundleBean", contents);
				ActivityUtils.startActivityWithBean(indexActivity.this, SelectOTCActivity.class, bundle);
			} else if (resultCode == RESULT_CANCELED) {
				ToastUtils.showToast(this, "扫描失败");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the blocking GET off the main thread and posts the raw reply, which the handler checks
	 * before parsing.
	 */
	private class personalThread extends Thread {

		@Override
		public void run() {
			HttpClientUtil client = new HttpClientUtil();
			// Reads the uid field when run executes, so it sends whatever id was stored there
			// last.
			String url = getResources().getString(R.string.tcp) + getResources().getString(R.string.userContent)
					+ "?userid=" + uid;
			String json = client.doGet(url);
			Message msg = Message.obtain();
			// PERSONAL_INFO and IMGCAROUSEL select the branch in handler, so these codes and the
			// cases there must stay in step.
			msg.what = SystemContent.PERSONAL_INFO;
			msg.obj = json;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Same pattern as personalThread, but for the carousel and tagged IMGCAROUSEL.
	 */
	public class ImgCarouselThread extends Thread {
		@Override
		public void run() {
			HttpClientUtil client = new HttpClientUtil();
			String url = getResources().getString(R.string.tcp) + getResources().getString(R.string.index_imgCarousel)
					+ "?classid=9";
			String json = client.doGet(url);
			Message msg = Message.obtain();
			msg.what = SystemContent.IMGCAROUSEL;
			msg.obj = json;
			handler.sendMessage(msg);
		}

	}

	/**
	 * Keeps the indicator dots in step with the carousel while it auto-scrolls or is swiped.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// The adapter loops, so positions grow past the list and the remainder maps them back:
			// with 3 images, position 101 gives index 2.
			setGalleryIndex(layout, position % data.size());
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	/**
	 * Rebuilds one dot per carousel item, highlighting index p with lunboicon and the rest with
	 * yuandian, then returns the dot list; with no data it changes nothing and returns null. With
	 * 4 items and p = 1 the second dot is highlighted.
	 */
	private List<ImageView> setGalleryIndex(LinearLayout viewgroup, int p) {
		int size = data == null ? 0 : data.size();
		if (size == 0)
			return null;
		// Clears the old dots first so each call leaves exactly size dots in the layout.
		viewgroup.removeAllViews();
		for (int i = 0; i < size; i++) {
			ImageView newimage = new ImageView(this);
			newimage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			newimage.setPadding(5, 0, 5, 0);
			if (i == p) {
				newimage.setImageResource(R.drawable.lunboicon);
			} else {
				newimage.setImageResource(R.drawable.yuandian);
			}
			imgYuandian.add(newimage);
			viewgroup.addView(newimage);
		}
		return imgYuandian;
	}

	@Override
	protected void onResume() {
		// Re-read on each resume because login or logout may have happened in another activity.
		uid = sh.getString("uId", "");
		String userName = sh.getString("uName", "");
		// -1 marks a points value never stored; it is shown as is for a logged-in user.
		int userIntegral = sh.getInt("integral", -1);
		final Intent intent = new Intent(this, GuardService.class);
		if (uid.equals("")) {
			Log.d("indexActivity", "运行到这里");
			tvIntegral.setText("0");
			headerSecondText.setText(getResources().getString(R.string.login));

			// Logged out: points reset to 0, the header goes back to the login label, and the IMEI
			// check service is stopped.
			stopService(intent);
		} else {
			Log.d("indexActivity", "运行了开启");
			tvIntegral.setText(userIntegral + "");
			headerSecondText.setText(userName);

			// Each resume while logged in sends a new start command, which restarts GuardService's
			// timer.
			startService(intent);
		}
		// Auto-scroll runs only while the activity is in the foreground; onPause stops it.
		viewPager.startAutoScroll();
		// JPush's onResume and onPause calls are paired with this activity's resume and pause.
		JPushInterface.onResume(getBaseContext());
		super.onResume();
	}

	@Override
	protected void onPause() {
		viewPager.stopAutoScroll();
		JPushInterface.onPause(getBaseContext());
		super.onPause();
	}

	/**
	 * Created on the main thread as a field, so its messages run there and may update views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String regJson = (String) msg.obj;
			// Replies that JudgeNetUtils does not report as 请求成功 get no handling in this method.
			if (JudgeNetUtils.HanlderResponseData(regJson).equals("请求成功")) {
				switch (msg.what) {
				case SystemContent.PERSONAL_INFO:
					Object objJson = JSONArray.parse(regJson);
					// The reply is parsed to a generic object, then turned back into text and
					// bound to PersonalJson.
					perJson = JSONArray.parseObject(objJson.toString(), PersonalJson.class);
					if (perJson.getResult() == 0) {
						SharedPreferences.Editor edit = getSharedPreferences("SH", MODE_PRIVATE).edit();
						// Stores the points so the next onResume shows them; getIntegral must hold
						// a decimal integer or parseInt throws NumberFormatException.
						edit.putInt("integral", Integer.parseInt(perJson.getData().getIntegral()));
						edit.commit();
						tvIntegral.setText(perJson.getData().getIntegral());
					} else if (perJson.getResult() == 110) {
					}
					break;
				case SystemContent.IMGCAROUSEL:
					Object strJson = JSONArray.parse(regJson);
					json = JSONArray.parseObject(strJson.toString(), ImgCarouselJson.class);
					if (json.getResult() == 0) {
						// Kept in the field so the page listener and setGalleryIndex use the same
						// list.
						data = json.getData();
						// An empty list leaves the carousel empty.
						if (data.isEmpty()) {
							break;
						}
						// The infinite loop lets the pager wrap past the last image, with 5000 ms
						// between auto-scroll steps.
						viewPager.setAdapter(new ImagePagerAdapter(indexActivity.this, data).setInfiniteLoop(true));
						viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
						viewPager.setInterval(5000);
						viewPager.startAutoScroll();
						// Starts near position 100, aligned to a multiple of the list size, so the
						// first image shows and the user can swipe backwards. With 3 images, 100 -
						// 1 = 99, and 99 % 3 = 0.
						int currentItem = 100 - 100 % data.size();
						viewPager.setCurrentItem(currentItem);
						// Highlights dot 0 to match the start position, which is a multiple of the
						// list size.
						setGalleryIndex(layout, 0);
					} else {
						// A non-zero result shows the server's message as a toast.
						ToastUtils.showToast(indexActivity.this, json.getMessage());
					}
					break;
				default:
					break;
				}
			}
		}
	};

}
