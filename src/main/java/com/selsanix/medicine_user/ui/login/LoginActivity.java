/*
 * Signs a user in from the name and password fields and stores the returned profile for the rest
 * of the app. A click on the login button checks the input and the network, then starts a
 * background thread that posts the credentials to the server. The thread hands the raw reply to a
 * Handler on the UI thread, which parses it and, on success, writes the profile to the "SH"
 * preferences and closes the screen. Header buttons lead back, to registration, or to password
 * recovery.
 */
package com.selsanix.medicine_user.ui.login;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.UserJson;
import com.selsanix.medicine_user.json.data.UserData;
import com.selsanix.medicine_user.utils.ActivityUtils;
import com.selsanix.medicine_user.utils.GainSystemUtils;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity implements
		View.OnClickListener {
	// 头部
	private ImageView backImageView;
	private LinearLayout headerFirst;
	private TextView headerTitle;
	private LinearLayout headerRightSecond;
	private TextView headerSecondText;
	/**
	 * Tapping this layout, not a button view, triggers login.
	 */
	private RelativeLayout rlLogin;// 登录
	private TextView returnPass;
	private EditText etName;// 用户名
	private EditText etPass;// 密码
	private UserJson json;
	private UserData userData;

	@Override
	public View getContentView() {
		View view = View.inflate(this, R.layout.login_main, null);
		return view;
	}

	@Override
	public void init() {
		initView();
		initData();
	}

	private void initView() {
		// 头部
		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		headerFirst.setOnClickListener(this);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.login));
		headerRightSecond = (LinearLayout) findViewById(R.id.header_right_second);
		headerRightSecond.setVisibility(View.VISIBLE);
		headerRightSecond.setOnClickListener(this);
		headerSecondText = (TextView) findViewById(R.id.header_second_text);
		headerSecondText.setVisibility(View.VISIBLE);
		headerSecondText.setText(getResources().getString(R.string.register));
		returnPass = (TextView) findViewById(R.id.tv_returnPass);
		returnPass.setOnClickListener(this);
		rlLogin = (RelativeLayout) findViewById(R.id.rl_btnLogin);
		rlLogin.setOnClickListener(this);
		etName = (EditText) findViewById(R.id.et_loginName);
		etPass = (EditText) findViewById(R.id.et_loginPass);
	}

	private void initData() {
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 忘记密码
		case R.id.tv_returnPass:
			ActivityUtils.startActivity(LoginActivity.this,
					ReturnPassActivity.class);
			break;
		// 登录
		case R.id.rl_btnLogin:
			// Both fields are trimmed first, so input of only spaces counts as empty and never
			// reaches the server.
			String name = etName.getText().toString().trim();
			String pass = etPass.getText().toString().trim();
			if (!name.isEmpty() && !pass.isEmpty()) {
				if (JudgeNetUtils.checkNetType(LoginActivity.this)) {

					new loginThread(name, pass).start();
				} else {
					// 当前没有可用网络
					ToastUtils.showToast(LoginActivity.this, "当前没有可用网络");
				}
			} else {
				ToastUtils.showToast(LoginActivity.this, "内容不能为空");
			}
			break;
		// 返回上一页
		case R.id.header_first:
			finish();
			break;
		// 注册
		case R.id.header_right_second:
			// Registration is opened through startActivityAndFinish, unlike the forgot-password
			// path at the top of this switch, which uses startActivity.
			ActivityUtils.startActivityAndFinish(LoginActivity.this,
					RegisterActivity.class);
			break;

		default:
			break;
		}
	}
	/**
	 * The request runs on its own thread because Android rejects network calls on the main thread;
	 * its only way back to the UI is the Handler message.
	 */
	public class loginThread extends Thread {
		private String mobile;
		private String pass;

		public loginThread(String mobile, String pass) {
			this.mobile = mobile;
			this.pass = pass;

		}

		public void run() {
			HttpClientUtil client = new HttpClientUtil();
			String url = getResources().getString(R.string.tcp)
					+ getResources().getString(R.string.user_login);
			// The name and password go in the POST body, not in the address.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userlogname", mobile));
			params.add(new BasicNameValuePair("userpassword", pass));
			// Along with the credentials, the device code from GainSystemUtils is sent as the
			// "imei" field.
			params.add(new BasicNameValuePair("imei", GainSystemUtils.getImCode()));
			// The reply string is passed on unchecked; judging whether it is usable is left to the
			// Handler.
			String json = client.doPost(url, params);
			Message msg = Message.obtain();
			msg.what = SystemContent.LOGIN;
			msg.obj = json;
			// msg.what tags the reply as a login result, so the Handler's switch can tell it
			// apart.
			handler.sendMessage(msg);
		}
	}

	/**
	 * The Handler is created when the activity is built, on the main thread, so handleMessage runs
	 * there and may show toasts and call finish.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String regJson = (String) msg.obj;

			// Nothing happens at all unless HanlderResponseData returns the success text; every
			// other result is left without a message.
			if (JudgeNetUtils.HanlderResponseData(regJson).equals("请求成功")) {
				switch (msg.what) {
				// 登录
				case SystemContent.LOGIN:
					// The reply is first parsed into a generic fastjson value and then turned back
					// into text before being mapped onto UserJson.
					Object strJson = JSONArray.parse(regJson);
					json = JSONArray.parseObject(strJson.toString(),
							UserJson.class);
					// A result of 0 means the login succeeded; any other value is shown as a wrong
					// name or password.
					if (json.getResult() == 0) {
						UserData userdata=json.getData();
						SharedPreferences sh = getSharedPreferences("SH",
								MODE_PRIVATE);
						// 创建编辑器对象
						SharedPreferences.Editor editor = sh.edit();
						// These keys are read elsewhere; BuyLogInfoActivity, for one, takes the
						// user id from "uId" in this same "SH" file.
						editor.putString("uName", userdata.getUserName());
						editor.putString("uImgUrl", userdata.getFace());
						editor.putString("uId", userdata.getUserid());
						editor.putInt("integral",userdata.getIntegral());
						editor.commit();
						ToastUtils.showToast(LoginActivity.this, "登录成功");
						LoginActivity.this.finish();

					} else {
						ToastUtils
								.showToast(LoginActivity.this, "用户名密码不正确");
					}
					break;
				}
			}
		};
	};


}
