/*
 * Hosts an IntervalPreference on an otherwise empty PreferenceActivity, taps its row to open the
 * list dialog, then picks the third entry and confirms. It then checks the label and minute count
 * saved to the SH preferences, and the summary the preference now shows.
 */
package com.selsanix.medicine_user.clock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.selsanix.medicine_user.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class IntervalPreferenceTest extends AppTestBase {

	/** A bare settings screen to host the preference. */
	public static class Settings extends PreferenceActivity {
	}

	/** Tapping the preference opens the list; the third item and OK save "10分钟" and 10. */
	@Test
	public void chosenIntervalIsSaved() {
		PreferenceActivity settings = Robolectric.buildActivity(Settings.class).setup().get();
		PreferenceScreen screen = settings.getPreferenceManager().createPreferenceScreen(settings);
		// The preference is built from an empty attribute set, so it carries no XML-defined key or
		// layout attributes.
		IntervalPreference interval = new IntervalPreference(settings, Robolectric.buildAttributeSet().build());
		interval.setTitle("提醒间隔");
		screen.addPreference(interval);
		settings.setPreferenceScreen(screen);
		// Idling lets the list view bind the newly set screen before its first row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		// Position 0 is the only row, the interval preference, and clicking it opens the dialog.
		settings.getListView().performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Index 2 selects the third choice in the list.
		shadowOf(dialog).clickOnItem(2);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("10分钟", prefs().getString("setInterval", ""));
		// The label and the number are kept under separate keys, setInterval and setInterval_.
		assertEquals(10, prefs().getInt("setInterval_", 0));
		assertEquals("10分钟", interval.getSummary());
	}
}
