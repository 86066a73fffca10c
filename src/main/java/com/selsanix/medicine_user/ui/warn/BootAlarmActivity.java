/*
 * Declares two fields, an AlarmManager and a Calendar, and no methods.
 */
package com.selsanix.medicine_user.ui.warn;

import android.app.AlarmManager;

import java.util.Calendar;

public class BootAlarmActivity {
	private AlarmManager mAlarm;
	private Calendar btAlarmCalendar;
}
