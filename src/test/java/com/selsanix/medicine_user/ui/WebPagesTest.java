/*
 * Starts each web-page screen with the extras it expects and checks that its WebView keeps 100%
 * text zoom and loaded the expected StubServer address. It then fetches that address itself to
 * confirm an HTML page with the expected title is served.
 */
package com.selsanix.medicine_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.ui.login.RegisterProtocolActivity;
import com.selsanix.medicine_user.ui.me.AboutMeActivity;
import com.selsanix.medicine_user.ui.me.AboutUsActivity;
import com.selsanix.medicine_user.ui.news.NewsContentActivity;
import com.selsanix.medicine_user.ui.select.SelectMainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class WebPagesTest extends AppTestBase {
	/**
	 * This must match the address R.string.tcp names, since the screens prefix it onto the paths
	 * checked below.
	 */
	private static final String TCP = "http://127.0.0.1:18089/";

	@Test
	public void eachPageLoadsItsHtml() throws Exception {
		// Each row holds the activity class, the launch intent, the expected path after TCP and
		// the expected title. For example, AboutUsActivity with intentInteger 3 must load
		// page/article?id=3.
		Object[][] pages = {
				{ AboutMeActivity.class, new Intent().putExtra("url", TCP + "page/health"), "page/health", "健康管理" },
				{ AboutUsActivity.class, new Intent().putExtra("intentInteger", 3).putExtra("bundleString", "关于我们"), "page/article?id=3", "关于我们" },
				{ AboutUsActivity.class, new Intent().putExtra("intentInteger", 4).putExtra("bundleString", "免责声明"), "page/article?id=4", "免责声明" },
				{ RegisterProtocolActivity.class, new Intent(), "page/article?id=2", "用户协议" },
				{ NewsContentActivity.class, new Intent().putExtra("intentInteger", 1), "news/content?id=1", "流感季来临如何预防" },
				{ SelectMainActivity.class, new Intent().putExtra("intentInteger", 1), "drug/info?id=1", "阿莫西林胶囊" } };
		for (Object[] p : pages) {
			@SuppressWarnings("unchecked")
			Activity a = start((Class<Activity>) p[0], (Intent) p[1]);
			WebView web = (WebView) a.findViewById(R.id.phase_webview);
			assertEquals(100, web.getSettings().getTextZoom());
			// Robolectric's WebView loads nothing itself, and the shadow only records the last URL
			// requested.
			String url = shadowOf(web).getLastLoadedUrl();
			assertEquals(TCP + p[2], url);
			// A separate HTTP request checks that the server really answers that URL with 200 and
			// text/html.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			assertEquals(200, conn.getResponseCode());
			assertTrue(conn.getContentType().startsWith("text/html"));
			String html = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			// The URL serves as the assertion message, so a failure names the page.
			assertTrue(url, html.contains("<title>" + p[3] + "</title>"));
		}
	}
}
