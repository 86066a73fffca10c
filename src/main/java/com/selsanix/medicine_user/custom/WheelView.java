/*
 * Draws adapter items as a wheel centered on currentItem, shifted by offset while it moves. Drags
 * reach doScroll through GestureDetector. Flings and the snap in justify run a Scroller, which
 * computeScroll turns into deltas for doScroll. doScroll moves whole items from offset into
 * currentItem, wrapping in cyclic mode and clamping at the ends otherwise.
 */
package com.selsanix.medicine_user.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.custom.utils.WheelAdapter;

/**
 * 滚轮控件：显示当前项及其上下的项，上下拖动或甩动时按整项滚动
 */
public class WheelView extends View {
	/** 文字大小(px) */
	public int TEXT_SIZE = 24;
	// wrap_content 时显示的行数
	private static final int VISIBLE_ITEMS = 3;

	private WheelAdapter adapter;
	private boolean cyclic;
	private int currentItem;
	// 拖动中的偏移(px)，向下为正
	private int offset;
	/**
	 * The last Scroller Y that computeScroll consumed. It is reset to 0 before each fling or snap,
	 * because both start from Y 0.
	 */
	private int lastScrollY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final GestureDetector detector;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the old position minus the new one, so negating it makes a downward
				// drag positive, matching offset.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			// The double modulo keeps negative indices in range: with 10 items, -1 gives 9 and 23
			// gives 3.
			index = (index % count + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		currentItem = index;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private int itemHeight() {
		// Row height is 1.5 times the text size: 24px text gives 36px rows.
		return TEXT_SIZE * 3 / 2;
	}

	/** 第 index 项的文字；非循环时越界返回 null */
	private String itemText(int index) {
		int count = adapter.getItemsCount();
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return null;
		}
		return adapter.getItem(index);
	}

	/** 滚动 dy 像素，满半项时换到相邻项 */
	private void doScroll(int dy) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int h = itemHeight();
		offset += dy;
		// Whole items to move, rounded so the switch happens at half an item. With 36px rows, an
		// offset of 20 gives 1 step: currentItem drops by one and offset becomes -16, so the new
		// current row stays where it was drawn.
		int steps = Math.round(offset / (float) h);
		int item = currentItem - steps;
		offset -= steps * h;
		int count = adapter.getItemsCount();
		// At a non-cyclic end the leftover offset is dropped and any fling is halted, so the wheel
		// stops at the first or last item.
		if (!cyclic && (item < 0 || item >= count)) {
			// 到头了：停在首项或末项
			item = item < 0 ? 0 : count - 1;
			offset = 0;
			scroller.forceFinished(true);
		}
		setCurrentItem(item);
	}

	/** 把剩余的偏移滚回 0，使当前项居中 */
	private void justify() {
		if (offset != 0) {
			lastScrollY = 0;
			// Animates from 0 to -offset over 300 ms. computeScroll feeds the deltas through
			// doScroll until offset is back to 0.
			scroller.startScroll(0, 0, 0, -offset, 300);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		detector.onTouchEvent(event);
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Snaps only when no fling is running. A fling that ends calls justify from computeScroll
		// instead.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				justify();
			} else {
				invalidate();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(TEXT_SIZE);
		// Width is the width of "0" times the longest item length plus two spare characters, or
		// four characters when there is no adapter. Height fits three rows plus padding.
		int len = adapter == null ? 2 : adapter.getMaximumLength();
		int width = (int) (paint.measureText("0") * (len + 2)) + getPaddingLeft() + getPaddingRight();
		int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		int centerY = getHeight() / 2;
		// 当前项的底色
		paint.setColor(getResources().getColor(R.color.line));
		canvas.drawRect(0, centerY - h / 2, getWidth(), centerY + h / 2, paint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		// Rows drawn on each side of center: half the view in rows, plus 2 spare so rows shifted
		// by offset still fill the view. A 108px view with 36px rows gives 3.
		int n = getHeight() / h / 2 + 2;
		for (int i = -n; i <= n; i++) {
			String text = itemText(currentItem + i);
			if (text == null) {
				continue;
			}
			int y = centerY + i * h + offset;
			paint.setColor(getResources().getColor(i == 0 ? R.color.text_dark : R.color.text_gray));
			canvas.drawText(text, getWidth() / 2f, y + baseline, paint);
		}
	}
}
