/*
 * Drives SelectOTCActivity's drug search, which runs when the IME send action fires on the search
 * box. Blank input is refused with a toast. Matches are listed under the pull list's header row,
 * and tapping a row starts SelectMainActivity. A search that finds nothing on page one empties the
 * list, and a later page pull does not bring back the old rows.
 */
package com.selsanix.medicine_user.ui.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.ui.me.BuyLogTest;

import org.junit.Test;

public class SelectOTCTest extends AppTestBase {

	private static void search(SelectOTCActivity a, String name) {
		EditText et = (EditText) a.findViewById(R.id.et_selectContent);
		shadowOf(a).setCurrentFocus(et);
		et.setText(name);
		et.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	@Test
	public void searchByNameListsDrugsAndATapOpensTheDrug() {
		login();
		SelectOTCActivity a = start(SelectOTCActivity.class);
		ListView list = (ListView) a.findViewById(R.id.list_selectInfo);
		// A lone space counts as empty input, so the search never reaches the server.
		search(a, " ");
		waitForToast("不能输入空信息");
		search(a, "胶囊");
		// 胶囊 matches four drugs; the extra 1 is the header row.
		waitUntil(() -> list.getCount() == 1 + 4);
		shadowOf(list).performItemClick(2);
		Intent open = next(a);
		assertEquals(SelectMainActivity.class.getName(), open.getComponent().getClassName());
		// Position 2, the second drug after the header, sends 2 as intentInteger.
		assertEquals(2, open.getIntExtra("intentInteger", -1));
	}

	@Test
	public void noMatchOnPageOneClearsTheList() {
		login();
		SelectOTCActivity a = start(SelectOTCActivity.class);
		ListView list = (ListView) a.findViewById(R.id.list_selectInfo);
		search(a, "阿莫西林");
		waitUntil(() -> list.getCount() == 1 + 1);
		search(a, "无此药");
		waitForToast("没有找到相关药品");
		// Only the header row is left.
		assertEquals(1, list.getCount());
		// 再上拉下一页, 旧结果不回来
		BuyLogTest.pull(list, false);
		assertEquals(1, list.getCount());
	}
}
