/*
 * A list preference that offers reminder intervals from 1 to 30 minutes. The dialog records the
 * tapped row in selected. On confirm it shows the label as the summary, notifies the change
 * listener, and stores the label under "setInterval" and the minute count under "setInterval_".
 * selected lives only in memory and starts at 0 for each new instance.
 */
package com.selsanix.medicine_user.clock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * 描述：择时提醒间隔设置<br/>
 */
public class IntervalPreference extends ListPreference {
	private int selected;
	private Context mContext;
	String[] values;
	/**
	 * Parallel to values: the same index gives the label and its minutes, e.g. index 2 gives
	 * "10分钟" and 10.
	 */
	int[] values_;

	public IntervalPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		values = new String[7];
		values[0] = "1分钟";
		values[1] = "5分钟";
		values[2] = "10分钟";
		values[3] = "15分钟";
		values[4] = "20分钟";
		values[5] = "25分钟";
		values[6] = "30分钟";
		values_ = new int[7];
		values_[0] = 1;
		values_[1] = 5;
		values_[2] = 10;
		values_[3] = 15;
		values_[4] = 20;
		values_[5] = 25;
		values_[6] = 30;
		setEntries(values);
		// Labels serve as entries and entry values alike, so the preference value is the label
		// text, not the number.
		setEntryValues(values);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) { // 点击确定按钮
		if (positiveResult) {
			// Without a tap, the item shown checked is saved: the last choice, or at first the
			// first option, 1 minute.
			setSummary(values[selected]);
			// The listener's return value is not checked, so the saves below happen either way.
			callChangeListener(values[selected]);
			SharedPreferencesUtils.saveString(mContext, "setInterval",
					values[selected]);
			SharedPreferencesUtils.saveInt(mContext, "setInterval_",
					values_[selected]);
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] entries = getEntries();
		CharSequence[] entryValues = getEntryValues();
		// The dialog opens with the last choice checked.
		builder.setSingleChoiceItems(entries, selected,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only records the row; saving waits for the positive button in
						// onDialogClosed.
						selected = which;
					}
				});
	}

}
