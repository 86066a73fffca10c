/*
 * Pins down how JudgeNetUtils maps raw response text. The static HanlderResponseData returns a
 * user message for each failure kind (network error, HTML page, 404, timeout, blank or null) and
 * 请求成功 for a JSON body. The instance method HanlderResponseDataNotToast returns false for failure
 * text and true for JSON.
 */
package com.selsanix.medicine_user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsanix.medicine_user.AppTestBase;

import org.junit.Test;

public class JudgeNetUtilsTest extends AppTestBase {

	@Test
	public void responseDataNamesEachFailure() {
		String net = "当前网络状态不好，请稍后再试";
		// The literal "error" and a refused connection both map to the network message.
		assertEquals(net, JudgeNetUtils.HanlderResponseData("error"));
		assertEquals(net, JudgeNetUtils.HanlderResponseData("java.net.ConnectException: Connection refused"));
		assertEquals("无服务数据", JudgeNetUtils.HanlderResponseData("<!DOCTYPE html><html></html>"));
		assertEquals("找不到目的资源", JudgeNetUtils.HanlderResponseData("404 Not Found"));
		assertEquals("链接超时，请稍后再试", JudgeNetUtils.HanlderResponseData("java.net.SocketTimeoutException: Read timed out"));
		assertEquals("没有获取到新的数据", JudgeNetUtils.HanlderResponseData(" "));
		// Null is handled like blank text rather than throwing.
		assertEquals("没有获取到新的数据", JudgeNetUtils.HanlderResponseData(null));
		assertEquals("请求成功", JudgeNetUtils.HanlderResponseData("{\"result\":0,\"message\":\"\"}"));
	}

	@Test
	public void responseDataNotToastRejectsFailures() {
		JudgeNetUtils j = JudgeNetUtils.getInstance();
		assertFalse(j.HanlderResponseDataNotToast(app, "doPostError: x"));
		assertFalse(j.HanlderResponseDataNotToast(app, "Connection refused"));
		assertFalse(j.HanlderResponseDataNotToast(app, "connect timed out"));
		assertFalse(j.HanlderResponseDataNotToast(app, "404 Not Found"));
		// An empty body counts as a failure.
		assertFalse(j.HanlderResponseDataNotToast(app, ""));
		assertTrue(j.HanlderResponseDataNotToast(app, "{\"result\":0}"));
	}
}
