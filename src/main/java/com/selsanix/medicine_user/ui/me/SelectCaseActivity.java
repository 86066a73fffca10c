/*
 * Lets the user pick entries from one health-record category (chronic illness, allergy or
 * hereditary history) and save the selection. initData seeds the selection from the comma list
 * passed in and starts selectCaseThread, which fetches the category names with a GET and passes
 * the JSON to handler as SELECT_CASE. The handler sorts the names by pinyin initials, builds rows
 * carrying name and sort_key, and setAdapter fills the list and the letter-to-row index used by
 * the side letter bar. Tapping a row toggles its check mark and adds or removes the name in
 * numCount. The finish header joins numCount with commas, and finishThread sends it back as
 * UPDATE_CASE, after which the handler closes the screen on success.
 */
package com.selsanix.medicine_user.ui.me;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.custom.MyLetterListView;
import com.selsanix.medicine_user.custom.MyLetterListView.OnTouchingLetterChangedListener;
import com.selsanix.medicine_user.json.CaseJson;
import com.selsanix.medicine_user.json.PublicJson;
import com.selsanix.medicine_user.json.data.CaseData;
import com.selsanix.medicine_user.ui.me.adapter.CaseAdapter;
import com.selsanix.medicine_user.utils.GainSystemUtils;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.PinyingUtil;
import com.selsanix.medicine_user.utils.QuitUserUtils;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/** 选择病例 */
public class SelectCaseActivity extends BaseActivity implements OnClickListener {

	private ListView listView;
	private MyLetterListView myListView;
	/**
	 * Maps an uppercase letter or "#" to the position of the first row with that initial. It is
	 * empty until setAdapter rebuilds it from a loaded list, so the letter bar does nothing before
	 * the data arrives.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private List<String> listItem = null;
	/**
	 * CaseData entries in the order the server sent them, left unsorted. Row taps find an entry by
	 * class name, so the sorted display order does not matter. It stays null until a successful
	 * SELECT_CASE reply.
	 */
	private List<CaseData> nameList = null;
	private CaseAdapter adapter;
	private List<ContentValues> list;
	private LinearLayout headerFirst;
	private LinearLayout headerRightSecond;
	private ImageView backImageView;
	private TextView headerSecondText;
	private TextView headerTitle;
	private int intentInteger;
	private String initContent;
	private String[] strList;
	private SharedPreferences sh;
	private String uid;
	private String caseContent = "";
	/**
	 * The current selection in the order names were added; this list, not the check marks, is what
	 * gets saved.
	 */
	private List<String> numCount;
	private PublicJson pubJson;
	private CaseJson caseJson;

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.select_case_main, null);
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
		headerRightSecond = (LinearLayout) findViewById(R.id.header_right_second);
		headerRightSecond.setVisibility(View.VISIBLE);
		headerRightSecond.setOnClickListener(this);
		headerSecondText = (TextView) findViewById(R.id.header_second_text);
		headerSecondText.setVisibility(View.VISIBLE);
		headerSecondText.setText(getResources().getString(R.string.finish));
		listView = (ListView) findViewById(R.id.list_case);
		myListView = (MyLetterListView) findViewById(R.id.MySwitchLetterListView);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		numCount = new ArrayList<String>();
		if (bundle != null) {
			// Only CHRONIC, ALLERGIES and HEREDOPATHIA load a category and set the title. Any
			// other value, including the default -1, loads nothing.
			intentInteger = getIntent().getIntExtra("intentInteger", -1);
			initContent = getIntent().getStringExtra("bundleString");
			if (StringUtils.isNotEmpty(initContent)) {
				// bundleString holds the names already chosen, comma separated; "A,B" gives
				// numCount [A, B], and an empty one gives none. The same array is passed to
				// CaseAdapter as strList.
				strList = initContent.split(",");
				for (int i = 0; i < strList.length; i++) {
					numCount.add(strList[i]);
				}
			}
			switch (intentInteger) {
			case SystemContent.CHRONIC: // 慢性病
				// The request runs off the main thread, and its result comes back through handler
				// with what SELECT_CASE.
				new selectCaseThread(SystemContent.CHRONIC).start();
				headerTitle.setText(getResources().getString(R.string.chronic));
				break;
			case SystemContent.ALLERGIES: // 过敏史
				new selectCaseThread(SystemContent.ALLERGIES).start();
				headerTitle.setText(getResources().getString(R.string.allergies));
				break;
			case SystemContent.HEREDOPATHIA: // 遗传史
				new selectCaseThread(SystemContent.HEREDOPATHIA).start();
				headerTitle.setText(getResources().getString(R.string.heredopathia));
				break;
			}
		}
		alphaIndexer = new HashMap<String, Integer>();
		myListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The casts depend on the row layout: child 1 of the row must be a RelativeLayout
				// whose child 1 is the check ImageView, with the case name as its tag. Changing
				// the item layout breaks these lookups.
				listView.setSelection(position);
				LinearLayout row = (LinearLayout) view;
				RelativeLayout rowContent = (RelativeLayout) row.getChildAt(1);
				ImageView img = (ImageView) rowContent.getChildAt(1);
				String caseName = rowContent.getChildAt(1).getTag().toString();
				if (img.getVisibility() == View.VISIBLE) { // 若是是可见的，则执行不可见代码
					img.setVisibility(View.GONE);
					/** 若取消选中，便利list集合，将值删掉 */
					for (int i = 0; i < nameList.size(); i++) {
						if (nameList.get(i).getClassName().equals(caseName)) {
							for (int j = 0; j < numCount.size(); j++) {
								if (nameList.get(i).getClassName().equals(numCount.get(j))) {
									numCount.remove(j);
									break;
								}
							}
							break;
						}
					}
				} else { // 否则画出描点
					img.setVisibility(View.VISIBLE);
					// Checking appends the name without testing whether numCount already holds it.
					for (int i = 0; i < nameList.size(); i++) {
						if (nameList.get(i).getClassName().equals(caseName)) {
							numCount.add(nameList.get(i).getClassName());
							break;
						}
					}
				}
			}
		});
		sh = getSharedPreferences("SH" , MODE_PRIVATE);
		uid = sh.getString("uId", "");
	}

	private class LetterListViewListener implements OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			// Letters with no row in alphaIndexer are ignored, so touching them leaves the scroll
			// position unchanged.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				listView.setSelection(position);
			}
		}
	}

	class PinyinComparator implements Comparator<String> {
		public int compare(String element1, String element2) {
			String keyOne = PinyingUtil.stringArrayToString(PinyingUtil.getHeadByString(element1));
			String keyTwo = PinyingUtil.stringArrayToString(PinyingUtil.getHeadByString(element2));
			// Compares the strings of joined pinyin initials, so names are ordered by their
			// initials; names with equal keys keep their relative order because Collections.sort
			// is stable.
			return keyOne.compareTo(keyTwo);
		}
	}

	private void setAdapter(List<ContentValues> list) {
		adapter = new CaseAdapter(this, list, strList);
		alphaIndexer = new HashMap<String, Integer>();
		// Records only where the initial changes from the row before. For computed initials A, A,
		// B, #, the index becomes A→0, B→2, #→3.
		for (int i = 0; i < list.size(); i++) {
			String currentStr = getAlpha(PinyingUtil.stringArrayToString(PinyingUtil.getHeadByString(list.get(i).getAsString("sort_key"))));
			// Row 0 is compared with " ", which getAlpha never returns, so the first row is always
			// recorded.
			String previousStr = (i - 1) >= 0 ? getAlpha(PinyingUtil.stringArrayToString(PinyingUtil.getHeadByString(list.get(i - 1).getAsString("sort_key")))) : " ";
			if (!previousStr.equals(currentStr)) {
				String name = getAlpha(PinyingUtil.stringArrayToString(PinyingUtil.getHeadByString(list.get(i).getAsString("sort_key"))));
				alphaIndexer.put(name, i);
			}
		}
		listView.setAdapter(adapter);
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_first:
			finish();
			break;
		case R.id.header_right_second:
			Log.i("ww", "click");
			caseContent = "";
			// Joins without a trailing comma: [A, B, C] gives "A,B,C", one name gives just that
			// name, and an empty selection sends "".
			for (int i = 0; i < numCount.size(); i++) {
				if (i == (numCount.size() - 1)) {
					caseContent += numCount.get(i);
				} else {
					caseContent += numCount.get(i) + ",";
				}
			}
			new finishThread(intentInteger).start();
			break;
		}
	}

	/**
	 * 获取汉语拼音首字母
	 */
	private String getAlpha(String str) {
		// Null or blank input gives "#". Otherwise the first non-space character is kept if it is
		// an ASCII letter and upper-cased: "  beta" gives "B", while "3x" or a Chinese character
		// gives "#".
		if (str == null) {
			return "#";
		}
		if (str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/**
	 * Runs on the main thread. what SELECT_CASE carries the category list and UPDATE_CASE the
	 * save result. Both are handled only when JudgeNetUtils reports "请求成功".
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String regJson = (String) msg.obj;
			if (JudgeNetUtils.HanlderResponseData(regJson).equals("请求成功")) {
				switch (msg.what) {
				case SystemContent.SELECT_CASE:
					Object strJson = JSONArray.parse(regJson);
					caseJson = JSONArray.parseObject(strJson.toString(), CaseJson.class);
					// Result 0 means the list loaded, 110 logs the user out, and any other code
					// shows the server message as a toast.
					if (caseJson.getResult() == 0) {
						listItem = new ArrayList<String>();
						nameList = caseJson.getData();
						if (nameList != null) {
							for (CaseData itElement : nameList) {
								listItem.add(itElement.getClassName());
							}
						}
						if (!listItem.isEmpty()) { // ListView展示
							list = new ArrayList<ContentValues>();
							// Only the display names are sorted. nameList keeps server order, and
							// each row's sort_key is the single initial from getAlpha.
							Collections.sort(listItem, new PinyinComparator());
							for (int i = 0; i < listItem.size(); i++) {
								ContentValues cv = new ContentValues();
								String name = listItem.get(i);
								String sortKey = getAlpha(PinyingUtil.stringArrayToString(PinyingUtil.getHeadByString(listItem.get(i))));
								cv.put("name", name);
								cv.put("sort_key", sortKey);
								list.add(cv);
							}
							if (list.size() > 0) {
								setAdapter(list);
							}
						}
					} else if (caseJson.getResult() == 110) {// 失败
						QuitUserUtils.quitContent();
					} else {
						ToastUtils.showToast(SelectCaseActivity.this, caseJson.getMessage());
					}
					break;
				case SystemContent.UPDATE_CASE:
					Object objJson = JSONArray.parse(regJson);
					pubJson = JSONArray.parseObject(objJson.toString(), PublicJson.class);
					if (pubJson.getResult() == 0) {
						ToastUtils.showToast(SelectCaseActivity.this, "成功");
						finish();
					} else if (pubJson.getResult() == 110) {// 失败
						QuitUserUtils.quitContent();
						// On 110 after saving, the user is cleared and the whole process is then
						// ended with System.exit(0), unlike the list-loading case, which only
						// clears the user.
						System.exit(0);
					} else {
						ToastUtils.showToast(SelectCaseActivity.this, pubJson.getMessage());
					}
					break;
				}
			}
		}
	};

	/**
	 * 功能：获取病例类别
	 */
	public class selectCaseThread extends Thread {
		private int typeClass;

		public selectCaseThread(int type) {
			this.typeClass = type;
		}

		@Override
		public void run() {
			HttpClientUtil client = new HttpClientUtil();
			String type = "";
			// Only the three category constants select an endpoint. Any other value leaves type
			// empty, so the request goes to the bare tcp address.
			switch (typeClass) {
			case SystemContent.CHRONIC: // 慢性病
				type = getResources().getString(R.string.chronicClass);
				break;
			case SystemContent.ALLERGIES: // 过敏史
				type = getResources().getString(R.string.irritability);
				break;
			case SystemContent.HEREDOPATHIA: // 遗传史
				type = getResources().getString(R.string.hereditary);
				break;
			}

			// The category endpoint is appended directly to the tcp resource, with no query
			// parameters. The raw reply, whatever doGet returns, is passed to handler unchanged.
			String url = getResources().getString(R.string.tcp) + type;
			String json = client.doGet(url);
			Message msg = Message.obtain();
			msg.what = SystemContent.SELECT_CASE;
			msg.obj = json;
			handler.sendMessage(msg);
		}
	};

	/**
	 * 功能：将病症添加或修改至个人健康档案
	 */
	public class finishThread extends Thread {
		private int baseType;

		/**
		 * Private, so only this activity creates it; onClick passes intentInteger, which decides
		 * the endpoint and the query field name.
		 */
		private finishThread(int type) {
			super();
			this.baseType = type;
		}

		@Override
		public void run() {
			HttpClientUtil client = new HttpClientUtil();
			String type = "";
			String updataType = "";
			// For a value outside the three categories, both the endpoint and the field name stay
			// empty.
			switch (baseType) {
			case SystemContent.CHRONIC: // 慢性病
				type = getResources().getString(R.string.update_chronicClass);
				updataType = "chronic";
				break;
			case SystemContent.ALLERGIES: // 过敏史
				type = getResources().getString(R.string.update_irritability);
				updataType = "irritability";
				break;
			case SystemContent.HEREDOPATHIA: // 遗传史
				type = getResources().getString(R.string.update_hereditary);
				updataType = "hereditary";
				break;
			}

			// The query carries uid, the comma-joined caseContent (URL-encoded) under the category
			// field name, and the device IMEI.
			String url = getResources().getString(R.string.tcp) + type + "?userid=" + uid + "&" + updataType + "=" + Uri.encode(caseContent) + "&IMEI=" + GainSystemUtils.getImCode();
			String json = client.doGet(url);
			Message msg = Message.obtain();
			msg.what = SystemContent.UPDATE_CASE;
			msg.obj = json;
			handler.sendMessage(msg);
		}
	};
}
