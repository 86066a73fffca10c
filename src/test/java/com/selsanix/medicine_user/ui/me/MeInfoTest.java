/*
 * Checks the profile screen: it shows the member number and loads the avatar from the stored
 * uImgUrl. Each row starts its own screen with the right extras, and the exit row clears uId and
 * finishes the screen.
 */
package com.selsanix.medicine_user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.ui.news.NewsActivity;
import com.selsanix.medicine_user.ui.vip.VIPOTCActivity;
import com.selsanix.medicine_user.ui.warn.WarnActivity;

import java.net.URL;

import org.junit.Test;

public class MeInfoTest extends AppTestBase {

	@Test
	public void showsMemberAndAvatarOpensEachRowAndLogsOut() throws Exception {
		login();
		MeInfoActivity me = start(MeInfoActivity.class);
		assertEquals("会员编号:1", text(me, R.id.tv_meShowId));
		ImageView face = (ImageView) me.findViewById(R.id.img_myIcon);
		// 显示的是服务器上的头像, 不是占位图
		Bitmap served = BitmapFactory.decodeStream(new URL(prefs().getString("uImgUrl", "")).openStream());
		// The width is polled because the avatar loads in the background, and matching widths show
		// the served image has replaced the placeholder.
		waitUntil(() -> ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == served.getWidth());

		// rows and screens are parallel arrays, and rows[i] must open screens[i].
		int[] rows = { R.id.rl_mePersonals, R.id.rl_meOTCRecords, R.id.rl_meOTCHelps, R.id.rl_meVIPOTCs, R.id.rl_meManagers };
		Class<?>[] screens = { PersonalInfoActivity.class, buyLogActivity.class, WarnActivity.class, VIPOTCActivity.class, NewsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(me, rows[i]);
			assertEquals(screens[i].getName(), next(me).getComponent().getClassName());
		}
		// These rows also carry extras, so each is checked on its own: the health URL, then
		// intentInteger 3 or 4, which tells AboutUsActivity which article to open.
		click(me, R.id.rl_meHealthys);
		Intent health = next(me);
		assertEquals(AboutMeActivity.class.getName(), health.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18089/page/health", health.getStringExtra("url"));
		click(me, R.id.rl_meAboutUs);
		Intent about = next(me);
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(3, about.getIntExtra("intentInteger", 0));
		click(me, R.id.rl_meDisclaimer);
		Intent disclaimer = next(me);
		assertEquals(AboutUsActivity.class.getName(), disclaimer.getComponent().getClassName());
		assertEquals(4, disclaimer.getIntExtra("intentInteger", 0));

		// Exit clears uId to the empty string synchronously, before the screen finishes.
		click(me, R.id.rl_meExit);
		assertEquals("", prefs().getString("uId", null));
		assertTrue(me.isFinishing());
	}
}
