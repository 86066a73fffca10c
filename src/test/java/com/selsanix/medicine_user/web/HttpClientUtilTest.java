/*
 * Checks HttpClientUtil against a closed port and the local server. doGet returns failure text
 * that JudgeNetUtils classifies, and doPost returns null when it cannot connect. A URL with
 * Chinese in its query reaches the drug search intact.
 */
package com.selsanix.medicine_user.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.DrugJson;
import com.selsanix.medicine_user.utils.JudgeNetUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.Test;

public class HttpClientUtilTest extends AppTestBase {

	@Test
	public void failuresComeBackAsTextJudgeNetUtilsReads() {
		HttpClientUtil client = new HttpClientUtil();
		// nothing listens on port 1
		assertEquals("当前网络状态不好，请稍后再试", JudgeNetUtils.HanlderResponseData(client.doGet("http://127.0.0.1:1/user/login")));
		// Unlike doGet, doPost gives null rather than failure text.
		assertNull(client.doPost("http://127.0.0.1:1/index/checkimei", new ArrayList<NameValuePair>()));
		// An unknown path on the running server comes back as 404 text.
		assertEquals("找不到目的资源", JudgeNetUtils.HanlderResponseData(client.doGet(app.getString(R.string.tcp) + "no/such")));
	}

	@Test
	public void chineseQueryIsSentEncoded() {
		String body = new HttpClientUtil().doGet(app.getString(R.string.tcp) + app.getString(R.string.drugsSelect)
				+ "?userid=1&page=1&pharmacyname=阿莫西林");
		DrugJson json = JSON.parseObject(body, DrugJson.class);
		assertEquals(0, json.getResult());
		// The first match starts with the query, so the Chinese arrived correctly encoded.
		assertTrue(json.getData().get(0).getPharmacyname().startsWith("阿莫西林"));
	}
}
