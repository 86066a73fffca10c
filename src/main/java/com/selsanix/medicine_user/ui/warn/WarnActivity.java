/*
 * Shows the list of stored reminders with a header that has a back area and an "add" action. init
 * runs initView, which wires the header views and finds the ListView, and then initData, which
 * creates the DAO. onResume relies on both being set. onResume reads every reminder through the
 * DAO and attaches a new warnAdapter, so coming back from InsertWarnActivity shows the newly added
 * entry. Clicks from both header areas arrive at onClick, which ends the screen or opens the add
 * screen.
 */
package com.selsanix.medicine_user.ui.warn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.db.dao.MySQLiteDAO;
import com.selsanix.medicine_user.ui.warn.adapter.warnAdapter;
import com.selsanix.medicine_user.ui.warn.bean.warnEntity;
import com.selsanix.medicine_user.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class WarnActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout headerFirst;
	private ImageView backImageView;
	private TextView headerTitle;
	private LinearLayout headerRightSecond;
	private TextView headerSecondText;
	private ListView listWarn;
	private List<warnEntity> list;
	private MySQLiteDAO dao;
	private warnAdapter adapter;

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.pharmacy_warn_main, null);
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
		// The listener is set on the whole header_first layout, not on the image, so onClick must
		// match header_first to handle the back tap.
		headerFirst.setOnClickListener(this);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.warn));
		headerRightSecond = (LinearLayout) findViewById(R.id.header_right_second);
		headerRightSecond.setVisibility(View.VISIBLE);
		headerRightSecond.setOnClickListener(this);
		headerSecondText = (TextView) findViewById(R.id.header_second_text);
		headerSecondText.setVisibility(View.VISIBLE);
		headerSecondText.setText(getResources().getString(R.string.add));
		listWarn = (ListView) findViewById(R.id.list_warn);
	}

	private void initData() {

		// The list starts empty here; onResume loads it from MySQLiteDAO and hands it to a new
		// adapter.
		list = new ArrayList<warnEntity>();
		dao = new MySQLiteDAO(this);

	}

	@Override
	public void onClick(View v) {
		// Only the two header layouts register this listener, so any other id falls through to
		// default and does nothing.
		switch (v.getId()) {

		case R.id.header_first:
			finish();
			break;

		case R.id.header_right_second:
			ActivityUtils.startActivity(WarnActivity.this,
					InsertWarnActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// The query runs on every resume, including the first, so changes made on other screens
		// appear when the user comes back here.
		list = dao.getWarnEntity();
		adapter = new warnAdapter(this, list);
		listWarn.setAdapter(adapter);
		super.onResume();
	}
}
