/*
 * Exercises the guard service the home screen starts, which shows a relogin dialog once the same
 * account logs in from another IMEI. loginElsewhere takes the service intent the home screen
 * queued, makes the second login straight over HTTP, then creates and starts the service and waits
 * for the dialog. Each test destroys the service and logs in again in finally, so later tests find
 * user test bound to this device.
 */
package com.selsanix.medicine_user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.ui.indexActivity;
import com.selsanix.medicine_user.ui.login.LoginActivity;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

public class GuardServiceTest extends AppTestBase {

	@Test
	public void loginElsewhereBringsReloginDialogWhoseConfirmLogsOut() {
		login();
		indexActivity home = start(indexActivity.class);
		// This call must come after start(indexActivity), because the home screen's service start
		// is what loginElsewhere reads back.
		ServiceController<GuardService> service = loginElsewhere();
		try {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// 校验停了: 10 秒后没有再弹一次
			View confirm = dialog.findViewById(R.id.rl_dConfirm);
			// Eleven seconds outlasts the period noted above, and finding the same confirm view
			// afterwards shows the dialog's content was not rebuilt.
			long later = System.currentTimeMillis() + 11000;
			waitUntil(() -> System.currentTimeMillis() > later);
			assertSame(confirm, dialog.findViewById(R.id.rl_dConfirm));
			confirm.performClick();
			// Confirming clears uId to the empty string rather than removing it, and sends the
			// home screen to LoginActivity.
			assertEquals("", prefs().getString("uId", null));
			assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
			assertFalse(dialog.isShowing());
		} finally {
			service.destroy();
			// This runs even when an assertion fails, so the next test never starts with the
			// account logged in on the other IMEI.
			login(); // "test" back on this device
		}
	}

	/** 对话框先显示在首页上, 首页销毁并重建后, 下一次校验显示在新的首页上 */
	@Test
	public void reloginDialogShowsOnTheHomeScreenMadeAnew() {
		login();
		ActivityController<indexActivity> first = Robolectric.buildActivity(indexActivity.class).setup();
		ServiceController<GuardService> service = loginElsewhere();
		try {
			// The first home screen is torn down completely before the second is created, so the
			// service has to reach the new one.
			first.pause().stop().destroy();
			indexActivity home = start(indexActivity.class);
			// A second start command triggers another check while the service is still alive.
			service.startCommand(0, 2);
			// The dialog's context wraps the activity it was built on, so comparing the base
			// context proves it belongs to the new home screen and not the destroyed one.
			waitUntil(() -> ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext() == home);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			service.destroy();
			login();
		}
	}

	/** The same user logs in on another device; the guard started by the home screen then shows the dialog. */
	private ServiceController<GuardService> loginElsewhere() {
		// Consuming the queued service intent fails fast if the home screen did not start
		// GuardService.
		Intent guard = shadowOf(app).getNextStartedService();
		assertEquals(GuardService.class.getName(), guard.getComponent().getClassName());
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("userlogname", "test"));
		form.add(new BasicNameValuePair("userpassword", "123456"));
		form.add(new BasicNameValuePair("imei", "869999999999999"));
		// Posting the login form directly with another IMEI imitates a second device, and the
		// server answers "result":0 on success.
		String other = new HttpClientUtil().doPost(app.getString(R.string.tcp) + app.getString(R.string.user_login), form);
		assertTrue(other.contains("\"result\":0"));
		// The service is started with the intent the home screen built, so it sees the same extras
		// the app passes.
		ServiceController<GuardService> service = Robolectric.buildService(GuardService.class, guard).create()
				.startCommand(0, 1);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return service;
	}
}
