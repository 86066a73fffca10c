/*
 * Runs the reminder flow end to end. WarnActivity lists reminders from the local SQLite table
 * through MySQLiteDAO, and its header button starts InsertWarnActivity. There wheels set the time,
 * and the note, interval and repeat days are set; the days come from InsWarnActivity through
 * startActivityForResult. A saved reminder starts off. Switching it on schedules a daily
 * ELAPSED_REALTIME_WAKEUP alarm whose PendingIntent starts AlarmService, and the service posts the
 * note as a notification. The second test seeds past reminders and checks that each one that is on
 * gets one alarm rolled into the next day.
 */
package com.selsanix.medicine_user.ui.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.custom.WheelView;
import com.selsanix.medicine_user.db.dao.MySQLiteDAO;
import com.selsanix.medicine_user.service.AlarmService;
import com.selsanix.medicine_user.ui.warn.adapter.warnAdapter;
import com.selsanix.medicine_user.ui.warn.bean.warnEntity;
import com.selsanix.medicine_user.utils.DateTime;
import com.selsanix.medicine_user.utils.SystemContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class WarnTest extends AppTestBase {

	@Test
	public void addListSwitchOnNotifyAndOff() {
		login();
		ActivityController<WarnActivity> wc = Robolectric.buildActivity(WarnActivity.class).setup();
		click(wc.get(), R.id.header_right_second);
		Intent add = next(wc.get());
		assertEquals(InsertWarnActivity.class.getName(), add.getComponent().getClassName());
		InsertWarnActivity insert = start(InsertWarnActivity.class, add);
		// 时: 向上拖两项; 分: 滚到 05
		WheelView hour = (WheelView) insert.findViewById(R.id.view_warnHour);
		// Dragging two items up advances the hour by two, wrapping at 24: from 23 it becomes (23 +
		// 2) % 24 = 1.
		int h = (hour.getCurrentItem() + 2) % 24;
		// Moves the finger up two rows, taking a row as TEXT_SIZE * 3 / 2 pixels as this test
		// does.
		drag(hour, -2 * hour.TEXT_SIZE * 3 / 2);
		assertEquals(h, hour.getCurrentItem());
		((WheelView) insert.findViewById(R.id.view_warnMinute)).setCurrentItem(5);
		((EditText) insert.findViewById(R.id.et_warnNote)).setText("饭后服药");
		// One tap of the add button leaves 5 in the interval field.
		click(insert, R.id.img_warnAddTime);
		assertEquals("5", text(insert, R.id.et_setTimeSeptum));

		// 重复: 周一, 周四 and today, so the alarm fired below notifies
		click(insert, R.id.ll_warnRepeat);
		// Robolectric records the for-result start, so the request code and target can be checked
		// without running it.
		IntentForResult forResult = shadowOf(insert).getNextStartedActivityForResult();
		assertEquals(SystemContent.REPEAT, forResult.requestCode);
		assertEquals(InsWarnActivity.class.getName(), forResult.intent.getComponent().getClassName());
		InsWarnActivity days = start(InsWarnActivity.class, forResult.intent);
		int[] rows = { R.id.rl_weekMonday, R.id.rl_weekTuesday, R.id.rl_weekWednesday, R.id.rl_weekThursday,
				R.id.rl_weekFriday, R.id.rl_weekSaturday, R.id.rl_weekSunday };
		String[] names = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		// Weekdays are appended in Monday-first order with one check per day, so today being 周四
		// gives "周一,周四" with no duplicate.
		String today = DateTime.DateToWeek(new Date()), want = "";
		for (int i = 0; i < 7; i++) {
			if (i == 0 || i == 3 || names[i].equals(today)) {
				click(days, rows[i]);
				want += (want.isEmpty() ? "" : ",") + names[i];
			}
		}
		click(days, R.id.header_right_second);
		assertTrue(days.isFinishing());
		// Robolectric does not return results by itself, so InsWarnActivity's result code and
		// intent are handed to InsertWarnActivity by hand.
		shadowOf(insert).receiveResult(forResult.intent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
		assertEquals(want, text(insert, R.id.tv_warnRepeat));
		click(insert, R.id.header_right_second);
		assertTrue(insert.isFinishing());

		// 列表
		wc.pause().resume();
		ListView list = (ListView) wc.get().findViewById(R.id.list_warn);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(String.format("%02d:05", h), ((TextView) row.findViewById(R.id.tv_warnTime)).getText());
		assertEquals("饭后服药", ((TextView) row.findViewById(R.id.tv_warnNote)).getText());
		// The stored time carries today's date.
		assertEquals(DateTime.yyyy_MM_dd(new Date()), DateTime.yyyy_MM_dd(new MySQLiteDAO(app).getWarnEntity().get(0).getMyTime()));

		// 打开: a new reminder is stored off, with no alarm
		ToggleButton tb = (ToggleButton) row.findViewById(R.id.tb_warnOnOff);
		assertFalse(tb.isChecked());
		assertEquals(0, alarms().size());
		tb.performClick();
		assertEquals(1, alarms().size());
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		assertEquals(warnAdapter.DAY, alarm.getIntervalMs());
		// The trigger is relative to elapsed realtime and falls within the next day.
		long delay = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
		assertTrue(delay > 0 && delay <= warnAdapter.DAY);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(System.currentTimeMillis() + delay);
		// The trigger time converted back to wall-clock time is the chosen hour and minute 5,
		// written unpadded, e.g. "8:5".
		assertEquals(h + ":5", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));

		// 闹钟响: AlarmService posts the note
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmService.class.getName(), fired.getComponent().getClassName());
		Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		assertEquals("饭后服药", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());

		// 关闭
		tb.performClick();
		// In the table 1 means off and 0 means on, as the second test's setup shows: its on
		// reminders are stored as 0.
		assertEquals(1, new MySQLiteDAO(app).getWarnEntity().get(0).isOnOff());
	}

	/**
	 * Every reminder that is on gets its own alarm; one stored days ago rings within the next day. A
	 * recycled row leaves its earlier reminder as it was.
	 */
	@Test
	public void pastRemindersRollForwardOnePerReminder() throws Exception {
		MySQLiteDAO dao = new MySQLiteDAO(app);
		for (int i = 0; i < 3; i++) {
			warnEntity e = new warnEntity();
			// The reminders were set 3, 4 and 5 days ago, minus 1, 2 and 3 minutes; only the third
			// (i = 2) is stored off.
			e.setMyTime(new Date(System.currentTimeMillis() - (3 + i) * warnAdapter.DAY - 60000 * (i + 1)));
			e.setOnOff(i == 2 ? 1 : 0);
			dao.insertShoppingData(e, "1");
		}
		WarnActivity warn = start(WarnActivity.class);
		ListView list = (ListView) warn.findViewById(R.id.list_warn);
		View row = list.getAdapter().getView(0, null, list);
		ToggleButton tb = (ToggleButton) row.findViewById(R.id.tb_warnOnOff);
		// Row 0 is switched off and on again; afterwards the alarms must still map one-to-one onto
		// the reminders that are on.
		tb.performClick();
		tb.performClick();
		List<Integer> ids = new ArrayList<Integer>();
		for (ScheduledAlarm a : alarms()) {
			long delay = a.getTriggerAtMs() - SystemClock.elapsedRealtime();
			// Each alarm goes to the same clock time tomorrow, one day minus the minutes already
			// passed: 1 minute gives DAY − 60000 and 2 minutes DAY − 120000, both within 5 minutes
			// of a day.
			assertTrue(delay > warnAdapter.DAY - 300000 && delay <= warnAdapter.DAY);
			ids.add(shadowOf(a.operation).getSavedIntent().getIntExtra("id", 0));
		}
		Collections.sort(ids);
		// Ids 1 and 2, each once, so the off reminder has no alarm and no reminder has two.
		assertEquals(Arrays.asList(1, 2), ids);
		// 第1行的视图拿去显示关着的第3条: 第1条仍是开
		list.getAdapter().getView(2, row, list);
		assertEquals(0, new MySQLiteDAO(app).getWarnEntity().get(0).isOnOff());
	}

	private List<ScheduledAlarm> alarms() {
		// The shadow lists every alarm currently scheduled on the application's AlarmManager.
		ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		return am.getScheduledAlarms();
	}

	/** A slow vertical drag (no fling) by dy pixels. */
	private static void drag(View v, int dy) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
		// The move lasts 1000 ms and the release another 1000 ms, which keeps the velocity low
		// enough that no fling follows.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
	}
}
