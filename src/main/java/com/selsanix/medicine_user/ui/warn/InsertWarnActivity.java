/*
 * Builds one new reminder and stores it for the current user. Two cyclic wheels choose hour and
 * minute, starting at the current time; plus and minus buttons change an interval in steps of 5;
 * the repeat row opens InsWarnActivity and shows the days it returns in tvRepeat. Saving joins the
 * date of the moment the screen opened with the chosen time, parses it, fills a warnEntity with
 * repeat days, interval, note and an off state, and inserts it through MySQLiteDAO under uid
 * before closing.
 */
package com.selsanix.medicine_user.ui.warn;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.custom.WheelView;
import com.selsanix.medicine_user.custom.utils.NumericWheelAdapter;
import com.selsanix.medicine_user.db.dao.MySQLiteDAO;
import com.selsanix.medicine_user.ui.warn.bean.warnEntity;
import com.selsanix.medicine_user.utils.DateTime;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 添加提醒
 */
public class InsertWarnActivity extends BaseActivity implements View.OnClickListener{
	
	//header
	private LinearLayout headerFirst;
	private ImageView backImageView;
	private TextView headerTitle;
	private LinearLayout headerRightSecond;
	private TextView headerSecondText;
	
	private WheelView hourWheel;
	private WheelView minsWheel;
	private EditText etNote;
	private EditText etSetTime;
	private ImageView imgAdd;
	private ImageView imgDel;
	private TextView tvRepeat;
	
	/**
	 * Interval shown in etSetTime, changed only by the buttons in steps of 5 from 0, so it stays a
	 * non-negative multiple of 5. Typing in the field does not change it, and the next button
	 * press overwrites the typed text.
	 */
	private int intTime = 0;
	/**
	 * Captured once in initData; the save uses its date, so a reminder gets the day the screen
	 * opened, not the day it is saved.
	 */
	private Calendar calendar;
	
	private MySQLiteDAO dao;
	private SharedPreferences sh;
	private String uid;
	
	private LinearLayout llWarnRepeat;
	
	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.warn_insert_main, null);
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
		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		headerFirst.setOnClickListener(this);
		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		headerRightSecond = (LinearLayout) findViewById(R.id.header_right_second);
		headerRightSecond.setVisibility(View.VISIBLE);
		headerRightSecond.setOnClickListener(this);
		headerSecondText = (TextView) findViewById(R.id.header_second_text);
		headerSecondText.setVisibility(View.VISIBLE);
		headerSecondText.setText(getResources().getString(R.string.save));
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.add_warn));
		hourWheel = (WheelView) findViewById(R.id.view_warnHour);
		minsWheel = (WheelView) findViewById(R.id.view_warnMinute);
		etNote = (EditText) findViewById(R.id.et_warnNote);
		etSetTime = (EditText) findViewById(R.id.et_setTimeSeptum);
		tvRepeat = (TextView) findViewById(R.id.tv_warnRepeat);
		imgAdd = (ImageView) findViewById(R.id.img_warnAddTime);
		imgDel = (ImageView) findViewById(R.id.img_warnDelTime);
		imgAdd.setOnClickListener(this);
		imgDel.setOnClickListener(this);
		llWarnRepeat = (LinearLayout) findViewById(R.id.ll_warnRepeat);
		llWarnRepeat.setOnClickListener(this);
	}
	/**
	 * 加载数据
	 */
	private void initData(){
		calendar = Calendar.getInstance();  
		int hour = calendar.get(Calendar.HOUR_OF_DAY); // 时
		int minute = calendar.get(Calendar.MINUTE); // 分
		// The save step formats getCurrentItem() directly as the hour, treating index 7 as hour 7,
		// which matches a range starting at 0.
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		hourWheel.setCyclic(true);
		hourWheel.setCurrentItem(hour);
		// "%02d" pads the minute labels, so 5 is shown as 05.
		minsWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		minsWheel.setCyclic(true);
		minsWheel.setCurrentItem(minute);
		hourWheel.TEXT_SIZE=115;
		minsWheel.TEXT_SIZE=115;
		dao = new MySQLiteDAO(this);
		sh = getSharedPreferences("SH", MODE_PRIVATE);
		uid = sh.getString("uId", "");
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_first:
			finish();
			break;
		case R.id.header_right_second:
			warnEntity entity = new warnEntity();
			DecimalFormat decimal = new DecimalFormat("00");//整数不足2位时以0补足
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so 1 is added: December is stored as 12.
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			entity.setYyyy(year + "");
			entity.setMM(month +"");
			entity.setDd(day +"");
			// "00" pads the wheel values: hour 7 becomes "07".
			entity.setHH(decimal.format(hourWheel.getCurrentItem()));
			entity.setMm(decimal.format(minsWheel.getCurrentItem()));
			// Today at the chosen time. For example, month 2, day 14, hour 7 and minute 5 give a
			// string ending in "-2-14 07:05:00".
			String myTime = entity.getYyyy() + "-" + entity.getMM() + "-" + entity.getDd()
					+ " " +entity.getHH() + ":" + entity.getMm() +":00";
			try {
				// If parsing throws, a toast is shown and break leaves the screen open with
				// nothing saved.
				entity.setMyTime(DateTime.dateFrom_yyyy_MM_dd_HH_mm_ss(myTime));
			} catch (Exception e) {
				ToastUtils.showToast(this, "设置失败");
				e.printStackTrace();
				break;
			}
			// The repeat days are stored exactly as tvRepeat shows them, empty if none were ever
			// chosen.
			entity.setRepeat(tvRepeat.getText().toString());
			// The interval is stored as the field's text, which may differ from intTime if it was
			// typed.
			entity.setTimeSeptum(etSetTime.getText().toString());
			entity.setNote(etNote.getText().toString());
			// A new reminder starts off (NO); switching it on in the list sets its alarm.
			entity.setOnOff(SystemContent.NO);
			// Inserted under the uid read from the "SH" preferences, then the screen closes.
			dao.insertShoppingData(entity, uid);
			finish();
			break;
		case R.id.ll_warnRepeat:
			// The request code REPEAT is the one onActivityResult checks.
			startActivityForResult(new Intent(this, InsWarnActivity.class), SystemContent.REPEAT);
			break;
		case R.id.img_warnAddTime:
			// No upper bound: each tap adds 5, so 0 becomes 5, then 10.
			intTime = intTime + 5;
			etSetTime.setText(intTime + "");
			break;
		case R.id.img_warnDelTime:
			// Keeps the value from going below 0: 5 becomes 0, and 0 stays 0.
			if (intTime >= 5) {
				intTime = intTime - 5;
			}else {
				intTime = 0;
			}
			etSetTime.setText(intTime +"");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// InsWarnActivity hands back the ticked days, which are saved as the repeat days.
		if (requestCode == SystemContent.REPEAT && data != null) {
			tvRepeat.setText(data.getStringExtra(SystemContent.WARN_REPEAT));
		}
	}
}
