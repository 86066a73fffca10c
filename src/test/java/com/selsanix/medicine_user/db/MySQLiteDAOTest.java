/*
 * Checks that MySQLiteDAO round-trips reminder rows. It inserts two, lists them, then switches
 * one, changes its weekdays and deletes the other.
 */
package com.selsanix.medicine_user.db;

import static org.junit.Assert.assertEquals;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.db.dao.MySQLiteDAO;
import com.selsanix.medicine_user.ui.warn.bean.warnEntity;
import com.selsanix.medicine_user.utils.DateTime;

import java.util.List;

import org.junit.Test;

public class MySQLiteDAOTest extends AppTestBase {

	@Test
	public void insertListSwitchWeekDelete() throws Exception {
		MySQLiteDAO dao = new MySQLiteDAO(app);
		for (String note : new String[] { "早", "晚" }) {
			warnEntity e = new warnEntity();
			e.setNote(note);
			e.setHH("08");
			e.setMm("30");
			e.setRepeat("周一");
			e.setTimeSeptum("5");
			// The unpadded month and day still parse, and the read-back formats them as
			// 2026-01-02.
			e.setMyTime(DateTime.dateFrom_yyyy_MM_dd_HH_mm_ss("2026-1-2 08:30:00"));
			dao.insertShoppingData(e, "1");
		}
		List<warnEntity> list = dao.getWarnEntity();
		assertEquals(2, list.size());
		warnEntity first = list.get(0);
		// The two inserts come back in insertion order, and the row reads isOnOff 0 even though
		// the test never sets it.
		assertEquals("早 08:30 周一 5 0 2026-01-02 08:30:00", first.getNote() + " " + first.getHH() + ":" + first.getMm() + " "
				+ first.getRepeat() + " " + first.getTimeSeptum() + " " + first.isOnOff() + " "
				+ DateTime.dateFrom_yyyy_MM_dd_HH_mm_ss(first.getMyTime()));

		// UpdateWarnType writes the on/off value, and the later listing shows isOnOff 1 for this
		// id.
		dao.UpdateWarnType(first.getId(), 1);
		dao.UpdateWarnWeek(first.getId(), "周二,周四");
		dao.deletWarnItem(list.get(1).getId());
		list = dao.getWarnEntity();
		assertEquals(1, list.size());
		assertEquals("早 1 周二,周四", list.get(0).getNote() + " " + list.get(0).isOnOff() + " " + list.get(0).getRepeat());
	}
}
