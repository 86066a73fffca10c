/*
 * A common JUnit base run by Robolectric. Before every test it makes sure the StubServer is
 * listening, fetches the Application, grants permissions and sets the device ID. Subclasses drive
 * activities with start, click and text, and they keep in step with the app's background work
 * through waitUntil, which pumps the main looper. login() goes through the real login screen, so
 * tests that need a user share the stored SH preferences it leaves.
 */
package com.selsanix.medicine_user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsanix.medicine_user.ui.login.LoginActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The host's part for every test: the server stand-in on the address R.string.tcp names, the
 * permissions a targetSdk 22 install grants, and a device IMEI.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * TelephonyManager reports this value as the device ID, and GuardServiceTest logs the same
	 * account in with a different IMEI to act as a second device.
	 */
	public static final String IMEI = "860000000000001";
	/**
	 * The server is static and started lazily, so later tests reuse the running server instead of
	 * binding port 18089 again.
	 */
	private static StubServer server;

	protected Application app;

	@Before
	public void host() throws Exception {
		if (server == null) {
			server = StubServer.start(18089, "stubs/data");
		}
		app = RuntimeEnvironment.getApplication();
		// These are granted here so the app's permission checks for the phone state, the camera
		// and storage succeed.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
	}

	/** Runs the main looper until the condition holds (the app's requests answer on other threads). */
	public static void waitUntil(BooleanSupplier condition) {
		// A fifteen-second ceiling makes a condition that never holds fail the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// Idling the main looper runs the callbacks and messages that background threads post
			// back. The 10 ms sleep gives those threads time to progress between checks.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void waitForToast(String text) {
		// Only the newest toast is compared, so a matching toast followed by another one does not
		// satisfy the wait.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * This is the app's own preference file, and tests read uId, uName, integral and uImgUrl from
	 * it.
	 */
	protected SharedPreferences prefs() {
		return app.getSharedPreferences("SH", Context.MODE_PRIVATE);
	}

	/**
	 * setup() takes the activity through create, start and resume before returning it, with the
	 * given intent as its launch intent.
	 */
	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		// performClick calls the listener directly, and any request the listener starts must still
		// be awaited with waitUntil.
		View v = a.findViewById(id);
		v.performClick();
	}

	/** Logs the seeded user in through LoginActivity, as a user does. */
	protected void login() {
		// The credentials test/123456 belong to the seeded user, and the login screen finishing is
		// the only sign of success awaited.
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_loginName)).setText("test");
		((EditText) login.findViewById(R.id.et_loginPass)).setText("123456");
		click(login, R.id.rl_btnLogin);
		waitUntil(login::isFinishing);
	}

	/** The next activity the given one started, or null. */
	protected static Intent next(Activity a) {
		// Each call takes one intent off the shadow's queue, so a second call returns the start
		// after it, or null.
		return shadowOf(a).getNextStartedActivity();
	}
}
