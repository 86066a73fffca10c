package com.selsanix.medicine_user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.ui.indexActivity;
import com.selsanix.medicine_user.ui.login.LoginActivity;
import com.selsanix.medicine_user.web.HttpClientUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

public class GuardServiceTest extends AppTestBase {

	@Test
	public void loginElsewhereBringsReloginDialogWhoseConfirmLogsOut() {
		login();
		indexActivity home = start(indexActivity.class);
		Intent guard = shadowOf(app).getNextStartedService();
		assertEquals(GuardService.class.getName(), guard.getComponent().getClassName());
		// the same user logs in on another device
		String other = new HttpClientUtil().doGet(app.getString(R.string.tcp) + app.getString(R.string.user_login)
				+ "?userlogname=test&userpassword=123456&imei=869999999999999");
		assertTrue(other.contains("\"result\":0"));
		ServiceController<GuardService> service = Robolectric.buildService(GuardService.class, guard).create()
				.startCommand(0, 1);
		try {
			waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.rl_dConfirm).performClick();
			assertEquals("", prefs().getString("uId", null));
			assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
			assertFalse(dialog.isShowing());
		} finally {
			service.destroy();
			login(); // "test" back on this device
		}
	}
}
