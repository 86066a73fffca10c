/*
 * Follows the home carousel into the full-screen viewer. indexActivity shows one dot per carousel
 * image, three here. After the carousel moves one step, tapping the shown page starts
 * ImagePagerActivity with all three image URLs and position 1, and the viewer opens on that item.
 */
package com.selsanix.medicine_user.utils.img;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.ui.indexActivity;
import com.selsanix.medicine_user.utils.SystemContent;

import org.junit.Test;

public class ImagePagerTest extends AppTestBase {

	@Test
	public void carouselTapShowsImagesFullScreen() {
		indexActivity home = start(indexActivity.class);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.img_yuan_dian);
		waitUntil(() -> dots.getChildCount() == 3);
		ViewPager carousel = (ViewPager) home.findViewById(R.id.viewpager_image);
		// 滑到第二张再点当前页
		carousel.setCurrentItem(carousel.getCurrentItem() + 1, false);
		// Running the main looper lets the pager finish laying out its pages before their
		// positions are read.
		shadowOf(Looper.getMainLooper()).idle();
		// ViewPager's child order need not follow item order, so the shown page is found as the
		// child whose left edge equals the pager's scroll offset.
		for (int i = 0; i < carousel.getChildCount(); i++) {
			View page = carousel.getChildAt(i);
			if (page.getLeft() == carousel.getScrollX()) {
				page.performClick();
			}
		}
		Intent intent = next(home);
		assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
		String img = "http://127.0.0.1:18089/img/";
		assertArrayEquals(new String[] { img + "c1.png", img + "c2.png", img + "c3.png" },
				intent.getStringArrayExtra(SystemContent.BUNDLE_IMAGES));
		assertEquals(1, intent.getIntExtra("position", -1));

		ImagePagerActivity pager = start(ImagePagerActivity.class, intent);
		ViewPager big = (ViewPager) pager.findViewById(R.id.pager);
		assertEquals(3, big.getAdapter().getCount());
		assertEquals(1, big.getCurrentItem());
	}
}
