/*
 * Exercises TextFromHttpPost's blocking and callback posts with one to four named parameters
 * against the local server. A new user registers, logs in from device A and passes the device
 * check. A four-parameter login from device B then makes the check for A fail. Callback results
 * travel through the shared reply slot: got stores the text and await waits for it, parses it and
 * clears it, so each callback call needs exactly one await before the next.
 */
package com.selsanix.medicine_user.web;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.web.bean.FourParamEntity;
import com.selsanix.medicine_user.web.bean.OneParamEntity;
import com.selsanix.medicine_user.web.bean.ThreeParamEntity;
import com.selsanix.medicine_user.web.bean.TwoParamEntity;

import org.junit.Test;

public class TextFromHttpPostTest extends AppTestBase {
	/**
	 * A one-element array shared by got and await; null means no reply is pending.
	 */
	private final String[] reply = new String[1];

	/** Register, log in, check the device and read data with 1..4 parameters, blocking and by callback. */
	@Test
	public void oneToFourParamsBlockingAndByCallback() {
		// The nanoTime suffix gives a new user name on every run, so registration succeeds each
		// time.
		String tcp = app.getString(R.string.tcp), name = "tp" + System.nanoTime();
		TextFromHttpPost post = new TextFromHttpPost();
		post.twoParameterCallBack(tcp + "user/register", two("username", name, "password", "pw"), this::got);
		assertEquals("注册成功", await().getString("message"));
		String uid = JSON.parseObject(post.threeParameterToPost(tcp + "user/login",
				three("userlogname", name, "userpassword", "pw", "imei", "A"))).getJSONObject("data").getString("userid");
		// Result 0 means the device matches the one stored for this user.
		assertEquals(0, JSON.parseObject(post.twoParameterToPost(tcp + "index/checkimei", two("userid", uid, "imei", "A")))
				.getIntValue("result"));

		FourParamEntity four = new FourParamEntity();
		four.firstParamName = "page";
		four.firstParamValue = "1";
		four.secondParamName = "userlogname";
		four.secondParamValue = name;
		four.thirdParamName = "userpassword";
		four.thirdParamValue = "pw";
		four.fourthParamName = "imei";
		four.fourthParamValue = "B";
		// A login carrying four parameters, the fourth being the new device B.
		post.fourParameterCallBack(tcp + "user/login", four, this::got);
		// The same user id as the earlier login.
		assertEquals(uid, await().getJSONObject("data").getString("userid"));
		// the 4th parameter arrived: the device is now B
		assertEquals(1, JSON.parseObject(post.twoParameterToPost(tcp + "index/checkimei", two("userid", uid, "imei", "A")))
				.getIntValue("result"));

		OneParamEntity one = new OneParamEntity();
		one.paramName = "userid";
		one.paramValue = uid;
		assertEquals(name, JSON.parseObject(post.oneParameterToPost(tcp + "user/content", one)).getJSONObject("data")
				.getString("userName"));
		one.paramValue = "1";
		post.oneParameterCallBack(tcp + "user/content", one, this::got);
		assertEquals("张明", await().getJSONObject("data").getString("userName"));

		// user 1's purchases at drugstore 1: 13 rows, so page 2 holds 3
		post.threeParameterCallBack(tcp + "buy/details", three("drugstoreid", "1", "userid", "1", "page", "2"), this::got);
		assertEquals(3, await().getJSONArray("data").size());
	}

	private void got(String result) {
		reply[0] = result;
	}

	private JSONObject await() {
		waitUntil(() -> reply[0] != null);
		JSONObject o = JSON.parseObject(reply[0]);
		// Clearing the slot makes the next await wait for a new reply instead of returning this
		// one.
		reply[0] = null;
		return o;
	}

	private static TwoParamEntity two(String n1, String v1, String n2, String v2) {
		TwoParamEntity e = new TwoParamEntity();
		e.firstParamName = n1;
		e.firstParamValue = v1;
		e.secondParamName = n2;
		e.secondParamValue = v2;
		return e;
	}

	private static ThreeParamEntity three(String n1, String v1, String n2, String v2, String n3, String v3) {
		ThreeParamEntity e = new ThreeParamEntity();
		e.firstParamName = n1;
		e.firstParamValue = v1;
		e.secondParamName = n2;
		e.secondParamValue = v2;
		e.thirdParamName = n3;
		e.thirdParamValue = v3;
		return e;
	}
}
