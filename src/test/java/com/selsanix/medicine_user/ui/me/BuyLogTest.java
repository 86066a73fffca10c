/*
 * Checks the purchase log: the store list loads two rows, and tapping one passes that store as
 * bundleBean to BuyLogInfoActivity. The detail list shows ten records, grows to thirteen after
 * pulling up, and returns to ten after pulling down. pull is public and static so other tests can
 * reuse the gesture.
 */
package com.selsanix.medicine_user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.data.BuyLogData;

import org.junit.Test;

public class BuyLogTest extends AppTestBase {

	@Test
	public void storeRowOpensDetailsThatPageByPulling() {
		login();
		buyLogActivity log = start(buyLogActivity.class);
		ListView stores = (ListView) log.findViewById(R.id.list_buyLogAdd);
		waitUntil(() -> stores.getAdapter().getCount() == 2);
		// This clicks position 0 through the shadow, which calls the list's item click listener.
		shadowOf(stores).performItemClick(0);
		Intent detail = next(log);
		assertEquals(BuyLogInfoActivity.class.getName(), detail.getComponent().getClassName());
		BuyLogData store = (BuyLogData) detail.getSerializableExtra("bundleBean");
		assertEquals("康宁大药房", store.getDrugstorename());

		BuyLogInfoActivity info = start(BuyLogInfoActivity.class, detail);
		assertEquals("康宁大药房", text(info, R.id.tv_buyTitle));
		ListView rows = (ListView) info.findViewById(R.id.list_buyListView);
		// 头部一行 + 数据行
		waitUntil(() -> rows.getCount() == 1 + 10);
		pull(rows, false);
		// Pulling up past the end loads the next page, adding three rows for thirteen in all.
		waitUntil(() -> rows.getCount() == 1 + 13);
		pull(rows, true);
		// Pulling down reloads from the start and drops back to the first ten rows.
		waitUntil(() -> rows.getCount() == 1 + 10);
	}

	/** 一次长拖: 列表先滚到顶端(down)或底端(up), 再拖过头; 等刷新结束(头部回到"下拉刷新") */
	public static void pull(ListView list, boolean down) {
		// The drag starts 10 px from the edge it moves away from: the top for down and the bottom
		// for up.
		float y = down ? 10 : list.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The 150 moves of 20 px make a 3000 px drag, far more than the list's height, so the list
		// reaches its end and the drag continues past it.
		for (int i = 0; i < 150; i++) {
			y += down ? 20 : -20;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// Releasing the touch is what triggers the refresh or load.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, y, 0));
		// The first header view holds the refresh label, and its text returning to the idle
		// caption signals that loading has finished.
		TextView header = (TextView) shadowOf(list).getHeaderViews().get(0);
		waitUntil(() -> "下拉刷新".equals(header.getText().toString()));
	}
}
