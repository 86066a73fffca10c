/*
 * Searches the backend for drugs page by page and lists the results. Queries start from a code
 * passed by the launching screen, or from the text typed into the search box. Each query runs a
 * background thread that does an HTTP GET and posts the raw JSON to a handler on the UI thread.
 * The handler parses the JSON and either replaces or extends the shared list based on the current
 * page. Pulling from the top restarts at page 1 and pulling from the bottom loads the next page.
 * Tapping a row opens the details screen with that drug's id.
 */
package com.selsanix.medicine_user.ui.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.DrugJson;
import com.selsanix.medicine_user.json.data.DrugData;
import com.selsanix.medicine_user.ui.select.adapter.SelectOTCAdapter;
import com.selsanix.medicine_user.utils.ActivityUtils;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectOTCActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout headerFirst;
	private ImageView backImageView;
	private TextView headerTitle;
	private EditText etSelectOTC;
	private PullToRefreshListView listView;
	private String uid;
	private DrugJson json;
	private SelectOTCAdapter adapter;
	public List<DrugData> drugList;
	private SharedPreferences sh;
	private String code;
	/**
	 * Shared by the listeners, the request thread and the handler: the thread puts it in the URL,
	 * and the handler reads it to replace the list on page 1 or append to it on any later page.
	 */
	private int page = 1; // 分页条件

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.select_main, null);
	}

	@Override
	public void init() {
		// 初始化view
		initView();

		// 初始化数据
		initData();

	}

	/******************** 初始化控件 **********************/
	private void initView() {

		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		headerFirst.setOnClickListener(this);

		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);

		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.select));
		etSelectOTC = (EditText) findViewById(R.id.et_selectContent);

		listView = (PullToRefreshListView) findViewById(R.id.list_selectInfo);

	}

	/******************** 初始化数据 **********************/
	private void initData() {
		// 查询数据利用的用户id
		sh = getSharedPreferences("SH", Context.MODE_PRIVATE);
		// Falls back to an empty string, which then goes out as an empty userid parameter.
		uid = sh.getString("uId", "");

		drugList = new ArrayList<DrugData>();

		// 接收上个页面传来的code
		Bundle bundle = getIntent().getExtras();
		// Only a launch with extras queries at once; otherwise nothing loads until the user
		// submits a search or pulls the list.
		if (bundle != null) {
			code = (String) bundle.getSerializable("bundleBean");
			new selectOTCThread().start();
		}

		// The adapter starts with the same list object as drugList; the handler later reassigns
		// adapter.list to keep the two in step.
		adapter = new SelectOTCAdapter(SelectOTCActivity.this, drugList);
		listView.setAdapter(adapter);

		etSelectOTC.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Triggered by the keyboard's send action or the Enter key; event can be null for
				// keyboard actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

					page = 1;

					// Blank input never queries; the list is cleared, any running refresh
					// indicator is stopped, and a toast is shown.
					if (etSelectOTC.getText().toString().trim().isEmpty()) {
						SelectOTCActivity.this.adapter.list = new ArrayList<>();
						SelectOTCActivity.this.adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
						ToastUtils.showToast(SelectOTCActivity.this, "不能输入空信息");
					} else
						new selectOTCThread().start();

					return true;
				}
				return false;
			}
		});

		// BOTH lets the user pull from the top to refresh and from the bottom to load more.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					page = 1;

					if (etSelectOTC.getText().toString().trim().isEmpty()) {
						SelectOTCActivity.this.adapter.list = new ArrayList<>();
						SelectOTCActivity.this.adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
						ToastUtils.showToast(SelectOTCActivity.this, "不能输入空信息");
					} else
						new selectOTCThread().start();

				} else {
					// The next page is requested, and the handler appends its items to the current
					// ones.
					page++;

					if (etSelectOTC.getText().toString().trim().isEmpty()) {
						SelectOTCActivity.this.adapter.list = new ArrayList<>();
						SelectOTCActivity.this.adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
						ToastUtils.showToast(SelectOTCActivity.this, "不能输入空信息");
					} else
						new selectOTCThread().start();
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// List positions are one ahead of drugList indices here, so position 1 maps to
				// index 0; a click one past the last item is pulled back to the last item.
				int index = position - 1;
				if (index == drugList.size()) {
					index = index - 1;
				}

				// 跳转到详情页 并传递本身的id
				ActivityUtils.startActivityWithInteger(SelectOTCActivity.this, SelectMainActivity.class,
						drugList.get(index).getId());
			}
		});
	}

	/******************** 监听 **********************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.header_first:
			finish();
			break;
		}
	}

	/******************** 查询数据转换 **********************/
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// The raw response string that the request thread placed in the message.
			String regJson = (String) msg.obj;

			// Only a response that the network utility reports as successful is parsed; any other
			// response skips straight to refreshing the list and stopping the indicator.
			if (JudgeNetUtils.HanlderResponseData(regJson).equals("请求成功")) {

				switch (msg.what) {
				case 43:
					// Json解析返回的数据
					Object objJson = JSONArray.parse(regJson);
					// The text is parsed, written back to a string and mapped onto DrugJson.
					json = JSONArray.parseObject(objJson.toString(), DrugJson.class);

					// Result 0: page 1 replaces the list, and later pages append to it; for
					// example, 10 items on screen plus 10 from page 2 makes 20.
					if (json.getResult() == 0) {
						if (page == 1) {
							drugList = json.getData();
							adapter.list = drugList;
						} else {
							drugList.addAll(json.getData());
							adapter.list = drugList;
						}
					} else if (json.getResult() == 110) {
						break;
					} else {
						// Any other result empties the list only on page 1, so earlier pages stay
						// visible, and shows the server's message.
						if (page == 1) {
							drugList = new ArrayList<>();
							adapter.list = drugList;
						}
						ToastUtils.showToast(SelectOTCActivity.this, json.getMessage());
					}
					break;
				}
			}

			// Runs for every message, so the pull indicator always stops, even when parsing was
			// skipped.
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
	};

	/**
	 * The network call runs off the UI thread; its result goes back through myHandler, because
	 * views can be changed only on the UI thread.
	 */
	public class selectOTCThread extends Thread {
		@SuppressLint("NewApi")
		@Override
		public void run() {

			HttpClientUtil client = new HttpClientUtil();
			// For example, uid "7" on page 2 gives the two resource strings followed by
			// "?userid=7&page=2".
			String url = getResources().getString(R.string.tcp) + getResources().getString(R.string.drugsSelect)
					+ "?userid=" + uid + "&page=" + page;

			// A code from the caller takes priority over the typed text; with neither, only userid
			// and page are sent. Both are URL-encoded.
			if (code != null)
				url = url + "&pharmacylogname=" + Uri.encode(code);
			else if (!etSelectOTC.getText().toString().trim().isEmpty())
				url = url + "&pharmacyname=" + Uri.encode(etSelectOTC.getText().toString().trim());

			// Blocks this thread until the response arrives.
			String json = client.doGet(url);
			// The passed code is used for the first request only; later searches and page loads
			// use the typed text.
			code = null;

			// 调用handler
			Message msg = Message.obtain();
			// 43 is the message code the handler checks before parsing.
			msg.what = 43;
			msg.obj = json;
			myHandler.sendMessage(msg);
		}
	}

}
