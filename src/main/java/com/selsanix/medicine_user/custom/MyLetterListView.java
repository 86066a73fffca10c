/*
 * Draws "#" and A–Z stacked vertically, each in an equal slice of the height, and maps a touch's Y
 * to a slice index. When the touched slice changes, it highlights that letter and tells the
 * listener once. Lifting or cancelling the touch clears the highlight.
 */
package com.selsanix.medicine_user.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selsanix.medicine_user.R;

/**
 * 字母索引条：竖排 # 和 A-Z，按下或滑过某字母时通知监听者
 */
public class MyLetterListView extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 当前按住的字母，-1 为没有
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float singleHeight = getHeight() / (float) LETTERS.length;
		paint.setTextSize(singleHeight * 0.7f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(getResources().getColor(i == choose ? R.color.accent : R.color.text_gray));
			// Each baseline sits at 0.8 of its slice, so text 0.7 slices tall stays roughly inside
			// its own slice.
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Slice index from Y: a 540px strip has 27 slices of 20px, so Y=45 gives 2, which is "B".
		// Y far above or below the view gives an index outside 0..26, which the range check drops.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else if (c != choose && c >= 0 && c < LETTERS.length) {
			// The listener fires only when the index changes, so sliding within one letter calls
			// it once.
			choose = c;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
			}
		}
		invalidate();
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
