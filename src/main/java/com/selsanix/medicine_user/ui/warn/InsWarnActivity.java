/*
 * Lets the user tick weekdays for a reminder and hands them back to the screen that opened it.
 * Each weekday row toggles its check mark and its boolean flag on every tap. Both header buttons
 * go through onBack, which joins the ticked days into a comma-separated string, returns it under
 * "warn_repeat" with result code REPEAT and closes the screen.
 */
package com.selsanix.medicine_user.ui.warn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.db.dao.MySQLiteDAO;
import com.selsanix.medicine_user.utils.DateTime;
import com.selsanix.medicine_user.utils.SystemContent;

public class InsWarnActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout headerFirst;
	private ImageView backImageView;
	private TextView headerTitle;
	private LinearLayout headerRightSecond;
	private TextView headerSecondText;
	
	private MySQLiteDAO dao;
	private SharedPreferences sh;
	private String uid;
	
	/**
	 * Built only in onBack from the day flags.
	 */
	private String weekContent;
	private RelativeLayout rlMonday;
	private RelativeLayout rlTuesday;
	private RelativeLayout rlWednesday;
	private RelativeLayout rlThursday;
	private RelativeLayout rlFriday;
	private RelativeLayout rlSaturday;
	private RelativeLayout rlSunday;
	private ImageView imgMonday;
	private ImageView imgTuesday;
	private ImageView imgWednesday;
	private ImageView imgThursday;
	private ImageView imgFriday;
	private ImageView imgSaturday;
	private ImageView imgSunday;

	/**
	 * A flag stays true until a tap shows that day's mark; that tap sets it false, and the next
	 * tap hides the mark and sets it true again. onBack counts a day as ticked when its flag is
	 * false.
	 */
	private boolean isMon = true;
	private boolean isTue = true;
	private boolean isWed = true;
	private boolean isThur = true;
	private boolean isFri = true;
	private boolean isSatur = true;
	private boolean isSun = true;
	
	private int id;
	
	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.ins_warn_main_select, null);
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
		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		headerFirst.setOnClickListener(this);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.warn));
		headerRightSecond = (LinearLayout) findViewById(R.id.header_right_second);
		headerRightSecond.setVisibility(View.VISIBLE);
		headerRightSecond.setOnClickListener(this);
		headerSecondText = (TextView) findViewById(R.id.header_second_text);
		headerSecondText.setVisibility(View.VISIBLE);
		headerSecondText.setText(getResources().getString(R.string.finish));
		rlMonday = (RelativeLayout) findViewById(R.id.rl_weekMonday);
		rlTuesday = (RelativeLayout) findViewById(R.id.rl_weekTuesday);
		rlWednesday = (RelativeLayout) findViewById(R.id.rl_weekWednesday);
		rlThursday = (RelativeLayout) findViewById(R.id.rl_weekThursday);
		rlFriday = (RelativeLayout) findViewById(R.id.rl_weekFriday);
		rlSaturday = (RelativeLayout) findViewById(R.id.rl_weekSaturday);
		rlSunday = (RelativeLayout) findViewById(R.id.rl_weekSunday);
		rlMonday.setOnClickListener(this);
		rlTuesday.setOnClickListener(this);
		rlWednesday.setOnClickListener(this);
		rlThursday.setOnClickListener(this);
		rlFriday.setOnClickListener(this);
		rlSaturday.setOnClickListener(this);
		rlSunday.setOnClickListener(this);
		imgMonday = (ImageView) findViewById(R.id.img_selectedWeekMonday);
		imgTuesday = (ImageView) findViewById(R.id.img_selectedWeekTuesday);
		imgWednesday = (ImageView) findViewById(R.id.img_selectedWeekWednesday);
		imgThursday = (ImageView) findViewById(R.id.img_selectedWeekThursday);
		imgFriday = (ImageView) findViewById(R.id.img_selectedWeekFriday);
		imgSaturday = (ImageView) findViewById(R.id.img_selectedWeekSaturday);
		imgSunday = (ImageView) findViewById(R.id.img_selectedWeekSunday);
	}
	/**
	 * 加载数据
	 */
	private void initData(){
		dao = new MySQLiteDAO(this);
		sh = getSharedPreferences("SH", MODE_PRIVATE);
		uid = sh.getString("uId", "");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_first:
		// Back and finish both return the current selection; neither leaves without a result.
		case R.id.header_right_second:
			onBack();
			break;
		case R.id.rl_weekMonday:
			// Example: a first tap on Monday shows imgMonday and leaves isMon false; a second tap
			// hides it and sets isMon back to true.
			if (isMon) {
				imgMonday.setVisibility(View.VISIBLE);
			}else {
				imgMonday.setVisibility(View.GONE);
			}
			isMon = !isMon;
			break;
		case R.id.rl_weekTuesday:
			if (isTue) {
				imgTuesday.setVisibility(View.VISIBLE);
			}else {
				imgTuesday.setVisibility(View.GONE);
			}
			isTue = !isTue;
			break;
		case R.id.rl_weekWednesday:
			if (isWed) {
				imgWednesday.setVisibility(View.VISIBLE);
			}else {
				imgWednesday.setVisibility(View.GONE);
			}
			isWed = !isWed;
			break;
		case R.id.rl_weekThursday:
			if (isThur) {
				imgThursday.setVisibility(View.VISIBLE);
			}else {
				imgThursday.setVisibility(View.GONE);
			}
			isThur = !isThur;
			break;
		case R.id.rl_weekFriday:
			if (isFri) {
				imgFriday.setVisibility(View.VISIBLE);
			}else {
				imgFriday.setVisibility(View.GONE);
			}
			isFri = !isFri;
			break;
		case R.id.rl_weekSaturday:
			if (isSatur) {
				imgSaturday.setVisibility(View.VISIBLE);
			}else {
				imgSaturday.setVisibility(View.GONE);
			}
			isSatur = !isSatur;
			break;
		case R.id.rl_weekSunday:
			if (isSun) {
				imgSunday.setVisibility(View.VISIBLE);
			}else {
				imgSunday.setVisibility(View.GONE);
			}
			isSun = !isSun;
			break;
		default:
			break;
		}
	}
	/**
	 * 回显数据
	 */
	private void onBack() {
		// The ticked days, Monday first, joined with commas, e.g. "周一,周三".
		boolean[] ticked = { !isSun, !isMon, !isTue, !isWed, !isThur, !isFri, !isSatur };
		weekContent = "";
		// ticked is indexed Sunday 0 to Saturday 6, the same index used into DateTime.WeekDay.
		// Running i from 1 to 7 with i % 7 visits 1 to 6 and then 0, so Sunday comes last: with
		// Monday and Sunday ticked, WeekDay[1] is added first and ",WeekDay[0]" second.
		for (int i = 1; i <= 7; i++) {
			if (ticked[i % 7]) {
				// A comma goes only before an entry that is not the first; with no day ticked the
				// result is an empty string.
				weekContent += (weekContent.isEmpty() ? "" : ",") + DateTime.WeekDay[i % 7];
			}
		}
		Intent intent = new Intent();
		intent.putExtra("warn_repeat", weekContent);
		// The caller checks the request code, not this result code.
		setResult(SystemContent.REPEAT, intent);
		// setResult comes before finish so the result is delivered when the screen closes.
		finish();
	}
	
}
