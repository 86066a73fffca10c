package com.selsanix.medicine_user.ui.warn.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.db.dao.MySQLiteDAO;
import com.selsanix.medicine_user.service.AlarmService;
import com.selsanix.medicine_user.ui.warn.bean.warnEntity;
import com.selsanix.medicine_user.utils.SystemContent;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Binds warnEntity rows to time, note and an on/off toggle. Changing the toggle writes the new
 * state through MySQLiteDAO.
 */
public class warnAdapter extends BaseAdapter {

	private Context ctx;
	private List<warnEntity> list;
	private ViewHolder holder;
	private MySQLiteDAO dao;
	private AlarmManager aManager;
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	public static final long DAY = 24 * 60 * 60 * 1000;

	public warnAdapter(Context ctx, List<warnEntity> list) {
		this.ctx = ctx;
		this.list = list;
		dao = new MySQLiteDAO(ctx);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.warn_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvNote.setText(list.get(position).getNote());
		holder.tvTime.setText(list.get(position).getHH() + ":"
				+ list.get(position).getMm());
		// The on/off value is inverted: YES (0) means the reminder is on and the toggle is checked. Any
		// other value shows it as off. The recycled row's old listener is removed first, so setting
		// the state writes nothing to its earlier reminder.
		holder.tbOnOff.setOnCheckedChangeListener(null);
		if (list.get(position).isOnOff() == SystemContent.YES) {
			holder.tbOnOff.setChecked(true);
		} else {
			holder.tbOnOff.setChecked(false);
		}

		// Rows are recycled, so the row position is stored on the toggle and a fresh listener is
		// attached on every bind. The listener reads the position from the tag.
		holder.tbOnOff.setTag(position);
		holder.tbOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				int pos = (Integer) buttonView.getTag();
				buttonView.setChecked(isChecked);
				// Checked writes YES and unchecked writes NO, the same encoding that is read above.
				if (isChecked) {
					// 打开提醒
					dao.UpdateWarnType(list.get(pos).getId(), SystemContent.YES);
					dao = new MySQLiteDAO(ctx);
					list = dao.getWarnEntity();
					for (warnEntity entity : list) {
						if (entity.getIsOnOff() == SystemContent.YES) {
							long firstTime = SystemClock.elapsedRealtime();
							Calendar calendar = Calendar.getInstance();
							// The reminder time is read in a fixed GMT+8 zone, whatever the device
							// zone is.
							calendar
									.setTimeZone(TimeZone
											.getTimeZone("GMT+8"));
							calendar.setTime(entity.getMyTime());
							long systemTime = System.currentTimeMillis();
							long selectTime = calendar.getTimeInMillis();
							// A time already passed moves on a day at a time until it lies ahead.
							// For example, at 09:30 an 08:00 reminder gets a delay of 22.5 h =
							// 81,000,000 ms.
							while (systemTime > selectTime) {
								calendar.add(Calendar.DAY_OF_MONTH, 1);
								selectTime = calendar.getTimeInMillis();
							}
							long time = selectTime - systemTime;
							// firstTime is on the elapsedRealtime clock (time since boot), pushed
							// forward by the wall-clock delay.
							firstTime += time;
							aManager = (AlarmManager) ctx
									.getSystemService(Context.ALARM_SERVICE);
							Intent intent = new Intent(ctx, AlarmService.class);
							intent.putExtra("id", entity.getId());
							PendingIntent pIntent = PendingIntent
									.getService(ctx, entity.getId(), intent, 0);
							aManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
									firstTime, DAY, pIntent);
						}
					}
				} else {
					// 关闭提醒
					dao.UpdateWarnType(list.get(pos).getId(), SystemContent.NO);
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		public TextView tvTime, tvNote;
		public ToggleButton tbOnOff;

		public ViewHolder(View view) {
			tvTime = (TextView) view.findViewById(R.id.tv_warnTime);
			tvNote = (TextView) view.findViewById(R.id.tv_warnNote);
			tbOnOff = (ToggleButton) view.findViewById(R.id.tb_warnOnOff);
		}
	}

}
