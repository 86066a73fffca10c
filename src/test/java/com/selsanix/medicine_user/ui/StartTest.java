/*
 * Checks the launcher path: the launch intent targets indexActivity and the application is
 * medicineApplication. Logged out, the home screen shows the login label and sends the VIP OTC
 * button to LoginActivity. After login, it shows the stored name and points and opens
 * VIPOTCActivity instead.
 */
package com.selsanix.medicine_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.medicineApplication;
import com.selsanix.medicine_user.ui.login.LoginActivity;
import com.selsanix.medicine_user.ui.vip.VIPOTCActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsHomeAndSendsLoggedOutUserToLogin() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		indexActivity home = (indexActivity) Robolectric.buildActivity(indexActivity.class, launch).setup().get();
		assertTrue(app instanceof medicineApplication);
		assertEquals(indexActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("登录", text(home, R.id.index_header_second_text));
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.img_yuan_dian);
		// Three dots mean three carousel entries came back from the server.
		waitUntil(() -> dots.getChildCount() == 3);
		click(home, R.id.img_vipOTC);
		// While logged out, the VIP button goes to login instead of the VIP screen.
		assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void loggedInHomeShowsNameAndPoints() {
		login();
		indexActivity home = start(indexActivity.class);
		assertEquals("张明", text(home, R.id.index_header_second_text));
		// Points arrive asynchronously, so the text is polled until it reads 120, the integral
		// stored for this user.
		waitUntil(() -> "120".equals(text(home, R.id.tv_integral)));
		click(home, R.id.img_vipOTC);
		assertEquals(VIPOTCActivity.class.getName(), next(home).getComponent().getClassName());
	}
}
