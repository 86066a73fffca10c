/*
 * Stores three reminders and fires AlarmService once for each id. Only the reminder with onOff 0
 * and an empty repeat posts a notification, and that notification's id equals the reminder id.
 */
package com.selsanix.medicine_user.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.db.dao.MySQLiteDAO;
import com.selsanix.medicine_user.ui.warn.bean.warnEntity;
import com.selsanix.medicine_user.utils.DateTime;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AlarmServiceTest extends AppTestBase {

	/** Only a reminder that is on and repeats today (or every day) notifies. */
	@Test
	public void offOrNotTodayPostsNothing() throws Exception {
		// otherDays joins every WeekDay name except today's, each followed by a comma, so that
		// reminder never matches today.
		String today = DateTime.DateToWeek(new Date()), otherDays = "";
		for (String d : DateTime.WeekDay) {
			otherDays += d.equals(today) ? "" : d + ",";
		}
		MySQLiteDAO dao = new MySQLiteDAO(app);
		add(dao, "不是今天", otherDays, 0);
		// The reminder with onOff 1 repeats today yet must post nothing, while the empty repeat on
		// the next reminder matches every day.
		add(dao, "已关闭", today, 1);
		add(dao, "每天", "", 0);
		// Ids 1 to 3 rely on the three inserts getting row ids in that order, starting from 1 in
		// this test's fresh database.
		for (int id = 1; id <= 3; id++) {
			Intent fired = new Intent(app, AlarmService.class).putExtra("id", id);
			Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, id);
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		// Notification id 3 belongs to the third reminder, and its content text is the reminder's
		// note.
		assertEquals("每天", shadowOf(shadowOf(nm).getNotification(3)).getContentText());
	}

	private static void add(MySQLiteDAO dao, String note, String repeat, int onOff) {
		warnEntity e = new warnEntity();
		e.setMyTime(new Date());
		e.setNote(note);
		e.setRepeat(repeat);
		e.setOnOff(onOff);
		dao.insertShoppingData(e, "1");
	}
}
