/*
 * Covers the account screens against the StubServer. It tests login validation and the stored user
 * fields, registration leading to a working login, a password change through ReturnPassActivity,
 * and blank-field refusal on both forms. Names built from System.nanoTime keep each run's new
 * accounts distinct, so the server data shared across tests never already holds them.
 */
package com.selsanix.medicine_user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class LoginTest extends AppTestBase {

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Logs name/pass in through LoginActivity; returns the stored uId. */
	private String logIn(String name, String pass) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_loginName, name);
		type(login, R.id.et_loginPass, pass);
		click(login, R.id.rl_btnLogin);
		waitUntil(login::isFinishing);
		// The value is read after the screen finishes, and an empty string means no uId was
		// stored.
		return prefs().getString("uId", "");
	}

	@Test
	public void loginChecksFieldsAndStoresUser() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_loginName, "test");
		// The password is still empty here, so the screen refuses before sending anything.
		click(login, R.id.rl_btnLogin);
		waitForToast("内容不能为空");
		type(login, R.id.et_loginPass, "wrong");
		click(login, R.id.rl_btnLogin);
		// With a wrong password, the server rejects the login and the screen reports it with a
		// toast.
		waitForToast("用户名密码不正确");
		type(login, R.id.et_loginPass, "123456");
		click(login, R.id.rl_btnLogin);
		waitUntil(login::isFinishing);
		// A successful login stores uId, uName and integral in the SH preferences.
		assertEquals("1", prefs().getString("uId", ""));
		assertEquals("张明", prefs().getString("uName", ""));
		assertEquals(120, prefs().getInt("integral", -1));
	}

	@Test
	public void registerShowsProtocolThenOpensLoginAndNewNameLogsIn() {
		RegisterActivity reg = start(RegisterActivity.class);
		click(reg, R.id.tv_registerProtocol);
		assertEquals(RegisterProtocolActivity.class.getName(), next(reg).getComponent().getClassName());
		// The name is unique per run, so registering never meets an existing account.
		String name = "r" + System.nanoTime();
		type(reg, R.id.et_registerName, name);
		type(reg, R.id.et_registerPass, "pw1");
		click(reg, R.id.rl_btnRegister);
		waitUntil(reg::isFinishing);
		assertEquals(LoginActivity.class.getName(), next(reg).getComponent().getClassName());
		// The just-registered credentials must produce a non-empty uId through a real login.
		assertNotEquals("", logIn(name, "pw1"));
	}

	@Test
	public void returnPassChangesPassword() {
		String name = "p" + System.nanoTime();
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("username", name));
		form.add(new BasicNameValuePair("password", "old1"));
		// The account is created directly over HTTP with the form fields username and password,
		// and "result":0 marks success.
		assertTrue(new HttpClientUtil().doPost(app.getString(R.string.tcp) + app.getString(R.string.user_register), form)
				.contains("\"result\":0"));
		ReturnPassActivity rp = start(ReturnPassActivity.class);
		type(rp, R.id.et_returnPassName, name);
		type(rp, R.id.et_returnPassNew, "new2");
		click(rp, R.id.rl_btnReturnPass);
		waitForToast("修改成功");
		// By the time the success toast shows, the screen has already called finish.
		assertTrue(rp.isFinishing());
		assertNotEquals("", logIn(name, "new2"));
	}

	/** Register and ReturnPass share LoginActivity's rule: a blank (or spaces-only) field sends nothing. */
	@Test
	public void registerAndReturnPassRefuseBlankField() {
		RegisterActivity reg = start(RegisterActivity.class);
		type(reg, R.id.et_registerName, "x" + System.nanoTime());
		// A password of two spaces counts as blank, the same as an empty one.
		type(reg, R.id.et_registerPass, "  ");
		click(reg, R.id.rl_btnRegister);
		waitForToast("内容不能为空");
		ReturnPassActivity rp = start(ReturnPassActivity.class);
		// The name field is left empty here, so only the new password is filled.
		type(rp, R.id.et_returnPassNew, "abc");
		click(rp, R.id.rl_btnReturnPass);
		waitForToast("内容不能为空");
		// getTextFromHttpPost's thread stays null, which shows neither form ever started a
		// request.
		assertEquals(null, reg.getTextFromHttpPost().getThread());
		assertEquals(null, rp.getTextFromHttpPost().getThread());
	}
}
