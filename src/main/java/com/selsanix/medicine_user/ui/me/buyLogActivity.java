/*
 * Shows the signed-in user's purchase records. initData reads uId from the "SH" preferences and
 * starts a worker thread that fetches the records. The worker posts the raw response to a Handler
 * created at field initialisation, which runs it on the activity's main thread. There the response
 * is parsed with fastjson into BuyLogJson, and the adapter's list is replaced. Tapping a row opens
 * BuyLogInfoActivity with that record serialized in a Bundle. The click listener reads the json
 * field that the handler writes, and both run on the main thread.
 */
package com.selsanix.medicine_user.ui.me;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.BuyLogJson;
import com.selsanix.medicine_user.json.data.BuyLogData;
import com.selsanix.medicine_user.ui.me.adapter.BuyLogAdapter;
import com.selsanix.medicine_user.utils.ActivityUtils;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买记录
 * @ClassName: buyLogActivity 
 */
public class buyLogActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout headerFirst;
	private TextView headerTitle;
	private ImageView backImageView;
	private ListView listView;
	private BuyLogAdapter adapter; 
	private List<BuyLogData> list;
	private BuyLogJson json;
	private SharedPreferences sh;
	private String uid;
	@Override
	public View getContentView() {
		// The inflated buy_log_list layout provides the header and list views looked up in
		// initView.
		return View.inflate(this, R.layout.buy_log_list, null);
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
		headerTitle.setText(getResources().getString(R.string.buyLog));
		listView = (ListView)findViewById(R.id.list_buyLogAdd);
	}

	private void initData() {
		sh = getSharedPreferences("SH", MODE_PRIVATE);
		// With no stored uId the request goes out with an empty userid.
		uid = sh.getString("uId", "");
		// Starting the thread before the adapter exists is fine: the reply is handled on the main
		// thread, which only gets to it after initData returns.
		new purchaseRecordsThread().start();
		list = new ArrayList<BuyLogData>();
		adapter = new BuyLogAdapter(buyLogActivity.this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle=new Bundle();
				// The clicked position indexes the list from the last response, which is the same
				// list handed to the adapter, so rows and beans line up.
				bundle.putSerializable("bundleBean", json.getData().get(position));
				ActivityUtils.startActivityWithBean(buyLogActivity.this,
						BuyLogInfoActivity.class,bundle);
			}
		});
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

	// 线程加载数据
	public class purchaseRecordsThread extends Thread {
		@Override
		public void run() {
			HttpClientUtil client = new HttpClientUtil();
			// The URL is two string resources followed by the userid query parameter.
			String requestURl = getResources().getString(R.string.tcp)
					+ getResources().getString(R.string.purchase_records)
					+ "?userid=" + uid;
			// The raw response string is passed along unchecked; the handler decides whether it
			// counts as a success.
			String reg = client.doGet(requestURl);
			Message msg = Message.obtain();
			// This code must match case PURCHASE_RECORDS in the handler.
			msg.what = SystemContent.PURCHASE_RECORDS;
			msg.obj = reg;
			handler.sendMessage(msg);
		}
	}

	// 用于接收data数据请求完成之后返回的信息
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// JudgeNetUtils turns the raw response into a status text, and only "请求成功" leads to
			// parsing. Any other status is shown as a toast.
			String flag = JudgeNetUtils.HanlderResponseData((String) msg.obj);
			if (flag.equals("请求成功")) {
				switch (msg.what) {
				case SystemContent.PURCHASE_RECORDS:
					// The response is parsed, turned back into text, then mapped onto BuyLogJson.
					Object obj = JSONArray.parse((String) msg.obj);
					json = JSONArray.parseObject(obj.toString(),
							BuyLogJson.class);
					// A result of 0 is treated as success; any other result shows the server's
					// message and leaves the list unchanged.
					if (json.getResult() == 0) {
						// Replaces the adapter's initial empty list with the response list, the
						// same list the click listener indexes.
						adapter.listdata = json.getData();
						adapter.notifyDataSetChanged();
					}else{
						ToastUtils.showToast(buyLogActivity.this, json.getMessage());
					}
					break;
				}
			}else{ 
				ToastUtils.showToast(buyLogActivity.this, flag);
			}
		}
	};

}
