/*
 * Shows a paged list of pharmacies from the server and sends the user's chosen pharmacy back as an
 * add request. Each request runs on its own thread (vipOTCSelectThread for the list, addOTCThread
 * for the add) and posts the raw reply to myHandler, which fills or extends the list or reports
 * the add result. Pulling from the top or searching resets page to 1 and replaces the rows;
 * pulling from the bottom raises page and appends. The adapter reports row selections through
 * handler into vipId, which the add request sends together with uid and OTCType.
 */
package com.selsanix.medicine_user.ui.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.OTCJson;
import com.selsanix.medicine_user.json.PublicJson;
import com.selsanix.medicine_user.ui.vip.adapter.VIPAdapter;
import com.selsanix.medicine_user.utils.DialogUtils;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.web.HttpClientUtil;

/**
 * 
 * VIP自助购药（自行选择药店）
 * @name VIPSelectActivity.java
 *
 */
public class VIPSelectActivity extends BaseActivity implements
		View.OnClickListener {
	
	private ImageView backImageView;
	private TextView headerTitle;
	private LinearLayout headerFirst;
	
	private PullToRefreshListView listView;
	
	private VIPAdapter adapter;
	/**
	 * Read from the intent extra "intentInteger" in initView; it is -1 when the extra is absent.
	 */
	private int OTCType = 0;//选择药店的类型，提交时作为state参数
	/**
	 * Pharmacy id last reported by the adapter through handler; 0 until a report arrives. Sent as
	 * pharmacyid.
	 */
	private int vipId;
	
	private RelativeLayout vipConfirm;
	private EditText etSelectContent;
	
	private SharedPreferences sh;
	/**
	 * Read in initData from the "SH" preferences, key "uId"; an empty string if nothing is stored.
	 * Sent as userid.
	 */
	private String uid;
	
	private OTCJson json;
	private PublicJson pubJson;
	
	//数据加载时判断第几页
	private int page = 1;
	
	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.select_vip_main, null);
	}

	@Override
	public void init() {
		initView();
		initData();
	}
	/**
	 * 初始化视图
	 */
	private void initView(){
		OTCType = getIntent().getIntExtra("intentInteger", -1);
		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		headerFirst.setOnClickListener(this);
		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.vip_insert));
		listView = (PullToRefreshListView) findViewById(R.id.list_VIPOTC);
		vipConfirm = (RelativeLayout) findViewById(R.id.rl_vipConfirm);
		vipConfirm.setOnClickListener(this);
		etSelectContent = (EditText) findViewById(R.id.et_vipSelectContent);
		// Pressing Send or Enter in the search box reloads page 1 with the typed name as a filter.
		etSelectContent.setOnEditorActionListener(new EditorListener());
	}
	/**
	 * 加载数据
	 */
	private void initData(){
		sh = getSharedPreferences("SH", MODE_PRIVATE);
		uid = sh.getString("uId", "");
		// First load, with page still 1, so the reply creates the adapter instead of appending.
		new vipOTCSelectThread().start();
		// BOTH enables pulling from either end; onRefresh tells the two apart by getCurrentMode.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// 刷新
					page = 1;
					new vipOTCSelectThread().start();
				} else {
					// 加载更多
					page = page + 1;
					new vipOTCSelectThread().start();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_first:
			finish();
			break;
		case R.id.rl_vipConfirm:
			// Sends whatever vipId and OTCType hold at the moment of the tap.
			new addOTCThread().start();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the thread that created the activity and receives the network replies: OTC_VIP_ADD for
	 * the add request and OTC_VIP_SELECT for the pharmacy list. Replies not reported as 请求成功
	 * only end the pull indicator.
	 */
	private Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			String regJson = (String) msg.obj;
			if (JudgeNetUtils.HanlderResponseData(regJson).equals("请求成功")) {
				switch (msg.what) {
				case SystemContent.OTC_VIP_ADD:
					// The reply is parsed, turned back into text and then mapped onto PublicJson.
					Object objJson = JSONArray.parse(regJson);
					pubJson = JSONArray.parseObject(objJson.toString(),PublicJson.class);
					// Result 0 means added, so the screen closes; 110 opens the ThirdLogin dialog;
					// any other code shows the server's message.
					if (pubJson.getResult() == 0) {
						ToastUtils.showToast(VIPSelectActivity.this, "添加成功");
						finish();
					}else if (pubJson.getResult() == 110){
						DialogUtils dialog = new DialogUtils(VIPSelectActivity.this);
						dialog.ThirdLogin();						
					}
					else {
						ToastUtils.showToast(VIPSelectActivity.this, pubJson.getMessage());
					}
					break;
				case SystemContent.OTC_VIP_SELECT:
					Object otcJson = JSONArray.parse(regJson);
					json = JSONArray.parseObject(otcJson.toString(), OTCJson.class);
					if (json.getResult() == 0) {
						// Page 1 replaces the rows; later pages are added to them.
						if (page == 1) {
							// The adapter gets handler so that a row selection can update vipId.
							adapter = new VIPAdapter(VIPSelectActivity.this, json.getData(), handler);
							listView.setAdapter(adapter);
						} else {
							// Later pages add their rows to the existing adapter, which page 1
							// created.
							adapter.add(json.getData());
						}
					}else if (json.getResult() == 110){
						DialogUtils dialog = new DialogUtils(VIPSelectActivity.this);
						dialog.ThirdLogin();
						listView.onRefreshComplete();
						// The 110 branch ends the pull itself and breaks, so it skips the shared
						// onRefreshComplete below.
						break;
					}
					else {
						ToastUtils.showToast(VIPSelectActivity.this, json.getMessage());
					}
					listView.onRefreshComplete();
					break;
				default:
					break;
				}
			} else {
				listView.onRefreshComplete();
			}
		}
		
	};
	
	/**
	 * This handler is passed to the adapter. Message VIPOTC_CHECKBOX carries the selected pharmacy
	 * id as an Integer.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SystemContent.VIPOTC_CHECKBOX:
				// Unboxing requires msg.obj to be an Integer: any other type throws
				// ClassCastException and null throws NullPointerException.
				vipId = (Integer) msg.obj;
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 加入VIP（加入VIP自助购药）
	 * @name VIPSelectActivity.java
	 *
	 */
	public class addOTCThread extends Thread{
		@Override
		public void run() {
			// Runs off the main thread because doGet blocks. The reply goes back to myHandler as
			// message OTC_VIP_ADD.
			HttpClientUtil client = new HttpClientUtil();
			// Query parameters are userid, pharmacyid and state.
			String url = getResources().getString(R.string.tcp) + getResources().getString(R.string.otc_add) + "?userid=" + uid + 
					"&pharmacyid="+vipId + 
					"&state="+OTCType;
			String json = client.doGet(url);
			Message msg = Message.obtain();
			msg.what = SystemContent.OTC_VIP_ADD;
			msg.obj = json;
			myHandler.sendMessage(msg);
		}
	}
	/**
	 * 选择药店
	 * @name VIPSelectActivity.java
	 *
	 */
	public class vipOTCSelectThread extends Thread{

		@SuppressLint("NewApi")
		@Override
		public void run() {
			// The search text is read when the thread runs, so the query uses what is typed at
			// that moment.
			String otc = etSelectContent.getText().toString();
			HttpClientUtil client = new HttpClientUtil();
			String url = getResources().getString(R.string.tcp) + getResources().getString(R.string.otc_select)+"?page="+page;
			if (!otc.isEmpty()) {
				// The name filter is added only for non-empty text; Uri.encode percent-encodes it,
				// so a space becomes %20.
				url += "&pharmacyname=" + Uri.encode(otc);
			}
			String json = client.doGet(url);
			Message msg = Message.obtain();
			msg.what = SystemContent.OTC_VIP_SELECT;
			msg.obj = json;
			myHandler.sendMessage(msg);
		}
		
	}
	public class EditorListener  implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// event is null for pure IME actions, so it is null-checked before getKeyCode.
			if (actionId == EditorInfo.IME_ACTION_SEND  
	                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				//搜索action，需要处理对应的点击事件  
				page = 1;
				new vipOTCSelectThread().start();
				// Returning true consumes the action so the editor does not handle it again.
				return true;
			}
			return false;
		}

	}

}
