/*
 * Handles one alarm start at a time. It reads the reminder id, scans every reminder from the local
 * database, notifies for the first match that is due, and then releases that start request.
 */
package com.selsanix.medicine_user.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.db.dao.MySQLiteDAO;
import com.selsanix.medicine_user.ui.indexActivity;
import com.selsanix.medicine_user.ui.warn.bean.warnEntity;
import com.selsanix.medicine_user.utils.DateTime;
import com.selsanix.medicine_user.utils.SystemContent;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 用药提醒: started by the alarm warnAdapter sets, with the reminder's id as the "id" extra.
 * Notifies with the reminder's note when it is on and repeats today (or has no repeat days).
 */
public class AlarmService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Defaults to -1 when the extra is missing, which no reminder matches unless one has id
		// -1.
		int id = intent.getIntExtra("id", -1);
		// Today's weekday text, checked as a substring of each reminder's stored repeat text.
		String today = DateTime.DateToWeek(new Date());
		for (warnEntity entity : new MySQLiteDAO(this).getWarnEntity()) {
			// YES = 打开; repeat 为空表示每天
			if (entity.getId() == id && entity.isOnOff() == SystemContent.YES
					&& (StringUtils.isBlank(entity.getRepeat()) || entity.getRepeat().contains(today))) {
				notifyWarn(entity);
				break;
			}
		}
		// stopSelf(startId) ends the service only if no newer start has arrived. START_NOT_STICKY
		// stops the system from restarting it with a null intent after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/** 发出提醒通知, 点击打开首页 */
	private void notifyWarn(warnEntity entity) {
		Intent open = new Intent(this, indexActivity.class);
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code is the reminder id, so each reminder gets its own PendingIntent.
		PendingIntent pIntent = PendingIntent.getActivity(this, entity.getId(), open, 0);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
				.setContentTitle(getResources().getString(R.string.warn))
				.setContentText(entity.getNote())
				.setContentIntent(pIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the reminder id, so a later alarm for the same reminder replaces
		// its earlier notification instead of adding another.
		manager.notify(entity.getId(), notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
