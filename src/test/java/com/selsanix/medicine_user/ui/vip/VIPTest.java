/*
 * Covers the VIP pharmacy slots on VIPOTCActivity and the picker VIPSelectActivity for user 1. In
 * the seeded data slot one holds 仁和药店 and slot three is empty. Slot three's button starts the
 * picker with slot number 3. Ticking a pharmacy and confirming adds it; after a pause and resume
 * the slot shows it, and a long press plus the popup's confirm deletes it. The picker pages its
 * list, and an unknown user id gets a re-login dialog on both screens.
 */
package com.selsanix.medicine_user.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.ui.me.BuyLogTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class VIPTest extends AppTestBase {

	@Test
	public void slotsShowAndAPharmacyIsAddedThenDeleted() {
		login();
		// A controller is kept so the test can pause and resume this same instance to make it
		// reload the slots.
		ActivityController<VIPOTCActivity> c = Robolectric.buildActivity(VIPOTCActivity.class).setup();
		VIPOTCActivity vip = c.get();
		waitUntil(() -> "仁和药店".equals(text(vip, R.id.tv_vipOneHomeTitle)));
		assertEquals("120分", text(vip, R.id.tv_vipMarks));
		// A filled slot hides its "near" placeholder and an empty slot shows it.
		assertEquals(View.GONE, vip.findViewById(R.id.rl_vipOneHomeNear).getVisibility());
		View slot3 = vip.findViewById(R.id.tv_vipThreeHomeNear);
		assertEquals(View.VISIBLE, slot3.getVisibility());

		click(vip, R.id.tv_vipThreeHomeBtn);
		Intent pick = next(vip);
		assertEquals(3, pick.getIntExtra("intentInteger", -1));
		VIPSelectActivity select = start(VIPSelectActivity.class, pick);
		ListView list = (ListView) select.findViewById(R.id.list_VIPOTC);
		// Rows arrive asynchronously, so the test waits for the row before taking its view.
		waitUntil(() -> shadowOf(list).findItemContainingText("康宁大药房") != null);
		View row = shadowOf(list).findItemContainingText("康宁大药房");
		row.performClick();
		waitUntil(() -> row.findViewById(R.id.img_vipSelectMark).getVisibility() == View.VISIBLE);
		click(select, R.id.rl_vipConfirm);
		waitForToast("添加成功");
		waitUntil(select::isFinishing);

		// The slots are read again on resume, and the filled slot three hides its placeholder.
		c.pause().resume();
		waitUntil(() -> "康宁大药房".equals(text(vip, R.id.tv_vipThreeHomeTitle)) && slot3.getVisibility() == View.GONE);

		vip.findViewById(R.id.rl_ThreeHomeMenu).performLongClick();
		// The delete confirmation is a PopupWindow, reached through the application shadow's
		// latest popup.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_popupYes).performClick();
		waitForToast("删除成功");
		// The placeholder is visible again, so slot three is empty.
		assertEquals(View.VISIBLE, slot3.getVisibility());
	}

	/** 上拉: 第2页加在第1页后面, 过了最后一页不清空; 新的搜索从第1页开始 */
	@Test
	public void pagesAddUpAndASearchStartsAtPageOne() {
		VIPSelectActivity select = start(VIPSelectActivity.class);
		ListView list = (ListView) select.findViewById(R.id.list_VIPOTC);
		// 10 rows from page one plus the header.
		waitUntil(() -> list.getCount() == 1 + 10);
		BuyLogTest.pull(list, false);
		// Page two adds one row, 11 in all.
		assertEquals(1 + 11, list.getCount());
		BuyLogTest.pull(list, false);
		// A pull past the last page keeps the 11 rows rather than clearing them.
		assertEquals(1 + 11, list.getCount());
		EditText et = (EditText) select.findViewById(R.id.et_vipSelectContent);
		shadowOf(select).setCurrentFocus(et);
		et.setText("康宁");
		et.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// A search restarts at page one and lists its single match.
		waitUntil(() -> list.getCount() == 1 + 1);
	}

	/** 对话框显示在这个界面上 */
	private static void assertReLoginDialog() {
		// The dialog appears after a server reply, so the test waits until it is showing before
		// checking its confirm button.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, d.findViewById(R.id.rl_dConfirm).getVisibility());
	}

	@Test
	public void unknownUserGetsReLoginDialogOnSlots() {
		// User 999 is unknown to the server, which triggers the re-login dialog on loading the
		// slots.
		prefs().edit().putString("uId", "999").commit();
		start(VIPOTCActivity.class);
		assertReLoginDialog();
	}

	@Test
	public void unknownUserGetsReLoginDialogOnAdd() {
		prefs().edit().putString("uId", "999").commit();
		// Slot 2 is passed as intentInteger; the dialog appears only on confirm, after a pharmacy
		// is ticked.
		VIPSelectActivity select = start(VIPSelectActivity.class, new Intent(app, VIPSelectActivity.class).putExtra("intentInteger", 2));
		ListView list = (ListView) select.findViewById(R.id.list_VIPOTC);
		waitUntil(() -> shadowOf(list).findItemContainingText("仁和药店") != null);
		View row = shadowOf(list).findItemContainingText("仁和药店");
		row.performClick();
		waitUntil(() -> row.findViewById(R.id.img_vipSelectMark).getVisibility() == View.VISIBLE);
		click(select, R.id.rl_vipConfirm);
		assertReLoginDialog();
	}
}
