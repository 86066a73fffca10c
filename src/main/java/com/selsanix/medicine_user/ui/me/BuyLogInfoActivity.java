/*
 * Lists one drugstore's purchase details for the signed-in user in a pull-to-refresh list. The
 * store comes from the "bundleBean" intent extra and the user id from "uId" in the "SH"
 * preferences, which login writes. Each pull starts a thread that fetches one page by GET and
 * posts the reply to a Handler. The Handler replaces or extends the adapter's list depending on
 * the page, and winds the page number back on failure. The shared page field ties the pulls, the
 * thread's URL and the Handler together.
 */
package com.selsanix.medicine_user.ui.me;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.BuyLogJson;
import com.selsanix.medicine_user.json.data.BuyLogData;
import com.selsanix.medicine_user.ui.me.adapter.BuyLogInfoAdapter;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: BuyLogInfoActivity
 * 
 * Description:购买店铺详情
 */

public class BuyLogInfoActivity extends BaseActivity implements View.OnClickListener {
	// 头部
	private ImageView backImageView;
	private LinearLayout headerFirst;
	private TextView headerTitle;
	private BuyLogData data;
	private TextView title;
	private PullToRefreshListView listView;
	private BuyLogInfoAdapter adapter;
	private List<BuyLogData> dataList;
	// 分页
	private int page;
	// json
	private BuyLogJson json;

	private SharedPreferences sh;
	/**
	 * This is an empty string when no user has logged in, and it is sent as is in the query.
	 */
	private String uid;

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
		View view = View.inflate(this, R.layout.buy_info_main, null);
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
		headerTitle
				.setText(getResources().getString(R.string.buy_log_Info));
		title=(TextView) findViewById(R.id.tv_buyTitle);
		listView = (PullToRefreshListView) findViewById(R.id.list_buyListView);
	}

	private void initData() {
		page = 1;
		data = (BuyLogData) getIntent().getExtras().getSerializable(
				"bundleBean");
		sh = getSharedPreferences("SH", MODE_PRIVATE);
		uid = sh.getString("uId", "");
		if (data != null) {
			title.setText(data.getDrugstorename());
			// The first fetch starts before the adapter exists a few lines down. That is fine
			// because the reply is handled on this same UI thread, which only runs the Handler
			// after initData returns.
			new purchaseDetailsThread().start();
		}
		dataList = new ArrayList<BuyLogData>();
		adapter = new BuyLogInfoAdapter(this, dataList);
		listView.setAdapter(adapter);
		// Mode BOTH enables pulling down from the top to reload and pulling up from the bottom to
		// fetch the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					page = 1;
					new purchaseDetailsThread().start();
				} else {
					// The page is raised before the thread reads it, so the request asks for the
					// next page.
					page++;
					new purchaseDetailsThread().start();
				}
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String regJson = (String) msg.obj;
			String flag = JudgeNetUtils.HanlderResponseData(regJson);
			if (flag.equals("请求成功")) {
				switch (msg.what) {
				// 购买店铺详情
				case SystemContent.PURCHASE_RECORDS:
					Object strJson = JSONArray.parse(regJson);
					json = JSONArray.parseObject(strJson.toString(),
							BuyLogJson.class);
					if (json.getResult() == 0) {
						// Page 1 replaces the adapter's list object outright. After the first
						// reply, dataList is no longer the list being shown.
						if (page == 1) {
							adapter.listdata = json.getData();
						} else {
							// Later pages are appended to whatever list the adapter currently
							// holds.
							adapter.listdata.addAll(json.getData());
						}
						adapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToast(BuyLogInfoActivity.this,
								json.getMessage());
						// 加载失败, 下次上拉仍取这一页
						page = Math.max(page - 1, 1);
					}
					break;


				}
			} else {
				// 显示请求失败原因
				ToastUtils.showToast(BuyLogInfoActivity.this, flag);
				// Transport failures roll back the page the same way as server-reported errors.
				page = Math.max(page - 1, 1);
			}
			// This runs on every path, so the refresh indicator always stops, even after an error.
			listView.onRefreshComplete();
		};
	};
	// 购买店铺详情
	public class purchaseDetailsThread extends Thread {
		/**
		 * The thread reads page and uid when it runs, not when it is created, so it uses the value
		 * set just before start.
		 */
		public void run() {
			HttpClientUtil client = new HttpClientUtil();
			String url = getResources().getString(R.string.tcp)
					+ getResources().getString(R.string.purchaseDetails)
					+ "?drugstoreid=" + data.getDrugstoreid()
					+ "&userid=" + uid + "&page=" + page;
			String json = client.doGet(url);
			Message msg = Message.obtain();
			msg.what = SystemContent.PURCHASE_RECORDS;
			msg.obj = json;
			handler.sendMessage(msg);
		}
	}

}
