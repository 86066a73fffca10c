/*
 * Checks NewsActivity's paged list. The first page shows 10 rows, and pulling up at the bottom
 * appends page two's 3. Tapping a page-one row starts NewsContentActivity with 2 in the
 * intentInteger extra.
 */
package com.selsanix.medicine_user.ui.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.ui.me.BuyLogTest;

import org.junit.Test;

public class NewsTest extends AppTestBase {

	@Test
	public void pageTwoAppendsAndAPageOneRowOpensItsItem() {
		NewsActivity news = start(NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.list_NewsAdd);
		// The extra 1 is the pull list's header row, so news rows start at position 1.
		waitUntil(() -> list.getCount() == 1 + 10);
		BuyLogTest.pull(list, false);
		waitUntil(() -> list.getCount() == 1 + 13);
		// 第2行(头部之后)是第1页的第2条新闻
		shadowOf(list).performItemClick(2);
		Intent open = next(news);
		assertEquals(NewsContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("intentInteger", -1));
	}
}
