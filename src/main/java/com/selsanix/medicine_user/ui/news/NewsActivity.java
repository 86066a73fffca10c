/*
 * Shows a paged news list in a pull-to-refresh list. Pulling from the top resets page to 1 and
 * pulling from the bottom advances it, and each pull starts a NewsThread. The thread reads page
 * when it runs and posts the raw response to a main-thread Handler. The handler parses it, creates
 * the adapter on the first success, then either replaces or appends to newsList, refreshes the
 * rows and ends the pull indicator. Tapping a row opens NewsContentActivity with that item's id.
 */
package com.selsanix.medicine_user.ui.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.NewsJson;
import com.selsanix.medicine_user.json.data.NewsData;
import com.selsanix.medicine_user.ui.news.adapter.NewsAdapter;
import com.selsanix.medicine_user.utils.ActivityUtils;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.List;

/**
 * 新闻列表
 * @ClassName: NewsActivity 
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout headerFirst;
	private ImageView backImageView;
	private TextView headerTitle;
	private PullToRefreshListView listView;
	private NewsAdapter adapter;
	private NewsJson newsJson;
	private int inType;
	/**
	 * One-based page number, written on the main thread and read by NewsThread when it builds its
	 * URL.
	 */
	private int  page=1;
	/**
	 * Holds every page loaded since the last page-1 load; it is also the adapter's list.
	 */
	private List<NewsData> newsList;
	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.news_main, null);
	}

	@Override
	public void init() {
		initView();
		initData();
	}

	private void initView() {
		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		headerFirst.setOnClickListener(this);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.news_item));
		listView = (PullToRefreshListView)findViewById(R.id.list_NewsAdd);
	}

	private void initData() {
		inType=4;
		new NewsThread().start();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// PullToRefreshListView puts a header row at position 0, so list position 1 maps
				// to newsList index 0.
				ActivityUtils.startActivityWithInteger(NewsActivity.this, 
						NewsContentActivity.class,newsList.get(position-1).getId());
			}
		});
		// BOTH allows pulling from either end; onRefresh tells the two apart by the current mode.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
					page=1;
					new NewsThread().start();
				}else{
					// page is advanced before the request, and the thread reads the new value when
					// it builds the URL.
					page++;
					new NewsThread().start();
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
		default:
			break;
		}
	}

	// 线程加载数据
	public class NewsThread extends Thread {
		@Override
		public void run() {
			HttpClientUtil client = new HttpClientUtil();
			String requestURl = getResources().getString(R.string.tcp)
					+ getResources().getString(R.string.news)
					+ "?page="+page;
			String reg = client.doGet(requestURl);
			Message msg = Message.obtain();
			// This code must match case NEWS_LIST in the handler.
			msg.what = SystemContent.NEWS_LIST;
			msg.obj = reg;
			handler.sendMessage(msg);
		}
	}

	// 用于接收data数据请求完成之后返回的信息
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			String flag = JudgeNetUtils.HanlderResponseData((String) msg.obj);
			// Statuses other than "请求成功" only end the pull indicator, without any message.
			if (flag.equals("请求成功")) {
				switch (msg.what) {
				case SystemContent.NEWS_LIST:
					Object obj = JSONArray.parse((String) msg.obj);
					newsJson = JSONArray.parseObject(obj.toString(), NewsJson.class);
					if (newsJson.getResult() == 0) {
						// The adapter is set once, so a later page keeps the scroll position.
						if (adapter == null) {
							adapter=new NewsAdapter(NewsActivity.this, newsJson.getData());
							listView.setAdapter(adapter);
						}
						// Page 1 replaces the list, so a pull from the top drops pages that were
						// appended before.
						if(page==1){
							newsList=newsJson.getData();
							adapter.listdata=newsList;
						}else{
							// Appending assumes newsList was set by an earlier page-1 success.
							newsList.addAll(newsJson.getData());
							adapter.listdata=newsList;
						}
					} else if(newsJson.getResult()==110){
						listView.onRefreshComplete();
						break;
					}else{
						ToastUtils.showToast(NewsActivity.this, newsJson.getMessage());
					}
					// Runs after success and after the error toast, then closes whichever pull
					// indicator is open.
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
					break;
				}
			} else {
				listView.onRefreshComplete();
			}
		}
	};
}
