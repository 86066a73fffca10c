/*
 * Drives SelectCaseActivity, which gets a list type and the already chosen names as extras. It
 * lists case names grouped under letter headers, jumps to a letter from the side bar and toggles a
 * tick per row. Its save button sends the ticked names to the server, and PersonalInfoActivity
 * then shows them. The tests that save restore user 1's server data in a finally block, so later
 * tests start from the same state even when an assertion fails.
 */
package com.selsanix.medicine_user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.custom.MyLetterListView;
import com.selsanix.medicine_user.web.HttpClientUtil;

import org.junit.Test;

public class SelectCaseTest extends AppTestBase {

	@Test
	public void loadsSortedJumpsByLetterTicksAndSaves() {
		login();
		// Type 101 with 高血压 preselected; that is why the saved value below starts with 高血压
		// although only 糖尿病 is ticked here.
		SelectCaseActivity sc = open(101, "高血压");
		ListView list = (ListView) sc.findViewById(R.id.list_case);
		// The expected order matches sorting by the string of pinyin initials, e.g. 关节炎 GJY before
		// 冠心病 GXB before 高血压 GXY.
		String[] names = { "关节炎", "冠心病", "高血压", "高血脂", "慢性胃炎", "慢性支气管炎", "痛风", "糖尿病", "哮喘" };
		assertEquals(names.length, list.getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], rowText(list, i, R.id.tv_caseContent));
		}
		touch(sc, "T");
		// 痛风 at index 6 is the first T name, so the bar selects the first row of the letter's
		// group; this plain ListView has no header offset.
		assertEquals(6, list.getSelectedItemPosition());
		shadowOf(Looper.getMainLooper()).idle();

		// Children are only the laid-out rows, so position 7 (糖尿病) is turned into a child index by
		// subtracting the first visible position after the jump scrolled the list.
		View row = list.getChildAt(7 - list.getFirstVisiblePosition());
		list.performItemClick(row, 7, 7);
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_caseIsSelect).getVisibility());
		click(sc, R.id.header_right_second);
		try {
			waitForToast("成功");
			assertTrue(sc.isFinishing());
			PersonalInfoActivity info = start(PersonalInfoActivity.class);
			// Preselected names come first, then newly ticked ones, joined by commas.
			waitUntil(() -> text(info, R.id.tv_personalChronic).equals("慢性病:高血压,糖尿病"));
		} finally {
			new HttpClientUtil().doGet("http://127.0.0.1:18089/case/update_chronic?userid=1&chronic=高血压&IMEI=" + IMEI);
		}
	}

	@Test
	public void oneHeaderPerLetterAndEmptyLettersIgnored() {
		// Type 103 with no preselection.
		SelectCaseActivity sc = open(103, null);
		ListView list = (ListView) sc.findViewById(R.id.list_case);
		// 地中海贫血 高血压 精神分裂症 色盲 糖尿病 哮喘 血友病
		String[] headers = { "D", "G", "J", "S", "T", "X", null };
		for (int i = 0; i < headers.length; i++) {
			TextView alpha = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.alpha);
			// Only the first row of each letter group shows its header; 血友病 at 6 shares X with 哮喘,
			// so its header is hidden and null is expected.
			assertEquals(headers[i], alpha.getVisibility() == View.VISIBLE ? alpha.getText().toString() : null);
		}
		touch(sc, "X");
		assertEquals(5, list.getSelectedItemPosition());
		// A has no names, so the selection stays on the last jump target, 5.
		touch(sc, "A");
		assertEquals(5, list.getSelectedItemPosition());
	}

	/** 遗传史为空: 从我的信息打开, 勾选两项, 保存的是 "血友病,色盲", 前面没有逗号 */
	@Test
	public void emptyHistorySavesJustTheTickedNames() {
		login();
		PersonalInfoActivity info = start(PersonalInfoActivity.class);
		waitUntil(() -> text(info, R.id.tv_personalHereditary).equals("遗传史:"));
		click(info, R.id.rl_personalHereditary);
		SelectCaseActivity sc = start(SelectCaseActivity.class, next(info));
		ListView list = (ListView) sc.findViewById(R.id.list_case);
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
		// Rows 6 (血友病) and 3 (色盲) are ticked in that order, and the saved text follows tick order,
		// not list order.
		for (int i : new int[] { 6, 3 }) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		}
		click(sc, R.id.header_right_second);
		try {
			waitForToast("成功");
			PersonalInfoActivity again = start(PersonalInfoActivity.class);
			waitUntil(() -> text(again, R.id.tv_personalHereditary).equals("遗传史:血友病,色盲"));
		} finally {
			new HttpClientUtil().doGet("http://127.0.0.1:18089/case/update_hereditary?userid=1&hereditary=&IMEI=" + IMEI);
		}
	}

	private static SelectCaseActivity open(int type, String chosen) {
		Intent intent = new Intent().putExtra("intentInteger", type).putExtra("bundleString", chosen);
		SelectCaseActivity sc = start(SelectCaseActivity.class, intent);
		ListView list = (ListView) sc.findViewById(R.id.list_case);
		// The list fills after an asynchronous load, so callers get the activity only once an
		// adapter is set and rows are laid out.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return sc;
	}

	private static String rowText(ListView list, int position, int id) {
		// Builds a fresh row from the adapter instead of reading an on-screen child, so rows
		// outside the visible area can be read too.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** 按下并松开字母条上的一个字母 */
	private static void touch(SelectCaseActivity sc, String letter) {
		MyLetterListView bar = (MyLetterListView) sc.findViewById(R.id.MySwitchLetterListView);
		// The bar is split into 27 equal cells ('#' then A–Z) and y is the centre of the letter's
		// cell: T has index 20, so y = 20.5 / 27 of the bar's height.
		float y = ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter) + 0.5f) * bar.getHeight() / 27f;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
	}
}
