/*
 * Keeps checking, while a user is logged in, that the server still accepts this user on this
 * device. Each start command restarts a Timer that reads the stored user id from the "SH"
 * preferences every 10 seconds. On the timer thread it posts that id with a device code to the
 * checkimei endpoint and hands the reply to a Handler. The Handler parses the reply and, on any
 * non-zero result, stops the timer and opens the re-login dialog on
 * medicineApplication.appActivity. The timer stops itself once the stored id is empty, and
 * onDestroy cancels it.
 */
package com.selsanix.medicine_user.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.PublicJson;
import com.selsanix.medicine_user.medicineApplication;
import com.selsanix.medicine_user.utils.DialogUtils;
import com.selsanix.medicine_user.utils.GainSystemUtils;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GuardService extends Service {
	private TimerTask task;
	private Timer timer;
	private SharedPreferences sh;
	private String IMEI;
	String userid;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		init();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void init() {
		sh = getSharedPreferences("SH", MODE_PRIVATE);
		startCheckTimer();
	}

	// 每10秒向服务器校验当前用户的IMEI
	private void startCheckTimer() {
		// Repeated startService calls land here again, so the old timer is cancelled to keep just
		// one polling loop.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				HttpClientUtil client = new HttpClientUtil();
				String url = getResources().getString(R.string.tcp) + "index/checkimei";
				// Re-read on each tick so a logout, which empties uId, ends the loop at the next
				// check.
				userid = sh.getString("uId", "");
				if (userid.isEmpty()) {
					timer.cancel();
					task.cancel();
				} else {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userid", userid));
					params.add(new BasicNameValuePair("imei", GainSystemUtils.getImCode()));
					String json = client.doPost(url, params);
					Message msg = Message.obtain();
					msg.what = 7;
					msg.obj = json;
					handler.sendMessage(msg);
				}
			}
		};
		// Delay 0 and period 10000 ms: the first check runs at once, then one every 10 seconds.
		timer.schedule(task, 0, 10000);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String regJson = (String) msg.obj;
			Log.e("json", regJson + "");
			if (regJson != null) {
				Object strJson = JSONArray.parse(regJson);
				if (strJson != null) {
						PublicJson json = JSONArray.parseObject(strJson.toString(), PublicJson.class);
						int code = json.getResult();
						// Any result other than 0 stops the check and shows the re-login dialog on
						// the activity that indexActivity stored in medicineApplication.appActivity.
						// indexActivity starts the check again on its next resume.
						if (code != 0) {
							timer.cancel();
							DialogUtils di = new DialogUtils(medicineApplication.appActivity);
							di.ThirdLogin();
						}
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		timer.cancel();
		task.cancel();
	}

}
