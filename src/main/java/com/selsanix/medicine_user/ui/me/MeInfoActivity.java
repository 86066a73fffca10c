/*
 * Builds the personal-center screen: init() inflates me_main, wires the header back button and the
 * menu rows to one click dispatcher, and shows the stored member id. Each menu row opens another
 * screen through ActivityUtils or an Intent, while the exit row logs the user out, stops
 * GuardService and closes the screen. On every onResume a background thread loads the avatar bytes
 * for the stored "uImgUrl" through ImageFileCache, decodes them and posts the Bitmap to mhandler,
 * which puts it on the round image view. onResume reads sh, which only initData assigns, so init
 * has to have run before the first resume.
 */
package com.selsanix.medicine_user.ui.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.custom.CircleImageView;
import com.selsanix.medicine_user.service.GuardService;
import com.selsanix.medicine_user.ui.news.NewsActivity;
import com.selsanix.medicine_user.ui.vip.VIPOTCActivity;
import com.selsanix.medicine_user.ui.warn.WarnActivity;
import com.selsanix.medicine_user.utils.ActivityUtils;
import com.selsanix.medicine_user.utils.QuitUserUtils;
import com.selsanix.medicine_user.utils.img.ImageFileCache;

import java.io.IOException;

/**
 * 个人中心
 */
public class MeInfoActivity extends BaseActivity implements OnClickListener {

	/** 用户特效头像 */
	private CircleImageView imgView;
	private RelativeLayout mePersonal;
	private RelativeLayout meMenager;
	private RelativeLayout meOTCRecrd;
	private RelativeLayout meOTCHelp;
	private RelativeLayout meVIPOTC;
	private RelativeLayout meHealthy;
	private RelativeLayout meAboutUs;
	private RelativeLayout meDisclaimer;
	/** 退出登录 */
	private RelativeLayout meExit;
	private TextView tvid;
	/**
	 * Handle to the private "SH" preferences file; this screen reads the keys "uId" for the member
	 * number and "uImgUrl" for the avatar address from it.
	 */
	private SharedPreferences sh;
	private LinearLayout headerFirst;
	private ImageView backImageView;
	private TextView headerTitle;

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.me_main, null);
	}

	@Override
	public void init() {
		initView();
		initData();
	}

	/**
	 * 添加View
	 */
	private void initView() {
		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		headerFirst.setOnClickListener(this);
		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.me));

		mePersonal = (RelativeLayout) findViewById(R.id.rl_mePersonals);
		meMenager = (RelativeLayout) findViewById(R.id.rl_meManagers);
		meOTCRecrd = (RelativeLayout) findViewById(R.id.rl_meOTCRecords);
		meOTCHelp = (RelativeLayout) findViewById(R.id.rl_meOTCHelps);
		meVIPOTC = (RelativeLayout) findViewById(R.id.rl_meVIPOTCs);
		meHealthy = (RelativeLayout) findViewById(R.id.rl_meHealthys);
		meAboutUs = (RelativeLayout) findViewById(R.id.rl_meAboutUs);
		meDisclaimer = (RelativeLayout) findViewById(R.id.rl_meDisclaimer);
		tvid = (TextView) findViewById(R.id.tv_meShowId);
		
		meAboutUs.setOnClickListener(this);
		meDisclaimer.setOnClickListener(this);
		mePersonal.setOnClickListener(this);
		meHealthy.setOnClickListener(this);
		meMenager.setOnClickListener(this);
		meOTCHelp.setOnClickListener(this);
		meVIPOTC.setOnClickListener(this);
		meOTCRecrd.setOnClickListener(this);
		imgView = (CircleImageView) findViewById(R.id.img_myIcon);
		meExit = (RelativeLayout) findViewById(R.id.rl_meExit);
		// The exit row gets its own listener instead of going through onClick. It clears the user
		// first, then stops GuardService, and only then finishes, so the service is stopped before
		// the screen goes away.
		meExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 退出当前用户并停止守护服务
				QuitUserUtils.quitContent();
				Intent intent =new Intent(MeInfoActivity.this ,GuardService.class);
				stopService(intent);
				//finish
				MeInfoActivity.this.finish();
			}
		});
	}

	private void initData() {
		sh = getSharedPreferences("SH" , Context.MODE_PRIVATE);
		String id = sh.getString("uId", "");
		// An empty or missing uId leaves tvid with whatever text the layout gives it.
		if(!id.equals("")){
			tvid.setText("会员编号:" + id);
		}
	}

	/**
	 * 监听器
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_mePersonals:
			// 我的信息
			ActivityUtils.startActivity(MeInfoActivity.this , PersonalInfoActivity.class);
			break;
		case R.id.rl_meOTCRecords:
			// 我的OTC购买记录
			ActivityUtils.startActivity(MeInfoActivity.this , buyLogActivity.class);
			break;
		case R.id.rl_meOTCHelps:
			// 用药提醒
			ActivityUtils.startActivity(MeInfoActivity.this , WarnActivity.class);
			break;
		case R.id.rl_meVIPOTCs:
			// VIP大药房
			ActivityUtils.startActivity(MeInfoActivity.this , VIPOTCActivity.class);
			break;
		case R.id.rl_meHealthys:
			// 健康管理
			Intent myIntent = new Intent(MeInfoActivity.this , AboutMeActivity.class);
			// The page address is the tcp string resource joined directly to the health_manage
			// resource, handed to AboutMeActivity under the extra "url".
			String url = getResources().getString(R.string.tcp) + getResources().getString(R.string.health_manage);
			myIntent.putExtra("url", url);
			startActivity(myIntent);
			break;
		case R.id.rl_meManagers:
			// 会员优惠
			ActivityUtils.startActivity(MeInfoActivity.this , NewsActivity.class);
			break;
		case R.id.rl_meDisclaimer:
			//免责声明
			Bundle disclaimerBundle = new Bundle();
			disclaimerBundle.putString("bundleString", "免责声明");
			// The disclaimer and about-us rows open the same AboutUsActivity and differ only in
			// the title under "bundleString" and the number under "intentInteger", 4 here and 3
			// for about-us.
			disclaimerBundle.putInt("intentInteger", 4);
			ActivityUtils.startActivityWithBean(this, AboutUsActivity.class, disclaimerBundle);
			break;
		case R.id.rl_meAboutUs:
			// 关于我们
			Bundle bundle = new Bundle();
			bundle.putString("bundleString", "关于我们");
			bundle.putInt("intentInteger", 3);
			ActivityUtils.startActivityWithBean(this, AboutUsActivity.class, bundle);
			break;
		case R.id.header_first:
			finish();
			break;
		}
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so handleMessage runs
	 * on that thread's looper, which lets it touch imgView. A null Bitmap, as decodeByteArray
	 * gives for bytes it cannot decode, leaves the current avatar in place.
	 */
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap != null) {
				imgView.setImageBitmap(bitmap);
			}
		}
	};

	@Override
	protected void onResume() {
		String imgUrl = sh.getString("uImgUrl", "");
		// A new loader thread starts on every resume, so the avatar is fetched again each time the
		// screen comes back; with no stored address an empty string is passed on.
		new bitmapThread(imgUrl).start();
		super.onResume();
	}

	/** 获取头像线程 */
	public class bitmapThread extends Thread {

		private String imgPictures;

		public bitmapThread(String address) {
			this.imgPictures = address;
		}

		@Override
		public void run() {
			Bitmap mbitmap = null;
			try {
				// 获取图片缓存
				byte[] data = ImageFileCache.getUrlImage(imgPictures);
				mbitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				Message msg = Message.obtain();
				msg.obj = mbitmap;
				mhandler.sendMessage(msg);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			super.run();
		}
	};
}
