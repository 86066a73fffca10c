/*
 * Data access for the reminder table. Each method opens a writable database from the helper, does
 * one insert, update, delete or full query, and closes the cursor and database in finally. db and
 * cursor are held in fields that the running method sets and closeCursorAndSQLite clears.
 */
package com.selsanix.medicine_user.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selsanix.medicine_user.db.MySQLiteHelp;
import com.selsanix.medicine_user.ui.warn.bean.warnEntity;
import com.selsanix.medicine_user.utils.DateTime;
import com.selsanix.medicine_user.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：数据库<br/>
 */
public class MySQLiteDAO {
	private MySQLiteHelp help;
	private SQLiteDatabase db;
	private Cursor cursor;

	private String MYSQLITEDAO = "MySQLiteDao";

	public MySQLiteDAO(Context context) {
		help = new MySQLiteHelp(context);
	}

	public void clearCache() {
		if (help != null) {
			// After this, help is null, so each later method fails at getWritableDatabase and ends
			// in its own catch: delete throws, insert and the updates do nothing, and the query
			// returns an empty list.
			help = null;
		}
		closeCursorAndSQLite();
	}

	public void deletWarnItem(int id) {
		try {
			db = help.getWritableDatabase();
			db.delete(MySQLiteHelp.WARN_TABLE, "_id=?",
					new String[] { id + "" });
		} catch (Exception e) {
			// Only delete rethrows, wrapping the message text. Insert and the updates swallow
			// errors, and the query logs them.
			throw new RuntimeException(e.toString());
		} finally {
			closeCursorAndSQLite();
		}
	}

	public void insertShoppingData(warnEntity entity, String uid) {
		try {
			db = help.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelp.WARN_NOTE, entity.getNote());
			values.put(MySQLiteHelp.WARN_YYYY, entity.getYyyy());
			values.put(MySQLiteHelp.WARN_MM, entity.getMM());
			values.put(MySQLiteHelp.WARN_DD, entity.getDd());
			values.put(MySQLiteHelp.WARN_HH, entity.getHH());
			values.put(MySQLiteHelp.WARN_MINS, entity.getMm());
			values.put(MySQLiteHelp.WARN_ONOFF, entity.isOnOff());
			values.put(MySQLiteHelp.WARN_REPEAT, entity.getRepeat());
			values.put(MySQLiteHelp.WARN_USERID, uid);
			values.put(MySQLiteHelp.WARN_TIMESEPTUM, entity.getTimeSeptum());
			// getWarnEntity turns this stored string back through a DateTime method of the same
			// name.
			values.put(MySQLiteHelp.WARN_TIME,
					DateTime.dateFrom_yyyy_MM_dd_HH_mm_ss(entity.getMyTime()));
			// The returned row id, or -1 on failure, is ignored.
			db.insert(MySQLiteHelp.WARN_TABLE, null, values);
		} catch (Exception e) {
		} finally {
			closeCursorAndSQLite();
		}
	}

	public void UpdateWarnType(int id, int onoff) {
		try {
			db = help.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The int goes into a varchar column and is read back with getInt in getWarnEntity.
			values.put(MySQLiteHelp.WARN_ONOFF, onoff);
			db.update(MySQLiteHelp.WARN_TABLE, values, "_id=?",
					new String[] { id + "" });
		} catch (Exception e) {
		} finally {
			closeCursorAndSQLite();
		}
	}

	public void UpdateWarnWeek(int id, String week) {
		try {
			db = help.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelp.WARN_REPEAT, week);
			db.update(MySQLiteHelp.WARN_TABLE, values, "_id=?",
					new String[] { id + "" });
		} catch (Exception e) {
		} finally {
			closeCursorAndSQLite();
		}
	}

	public List<warnEntity> getWarnEntity() {
		List<warnEntity> spList = new ArrayList<warnEntity>();
		try {
			db = help.getWritableDatabase();
			// All-null arguments select every row and column for every user id, in no specified
			// order, since there is no ORDER BY.
			cursor = db.query(MySQLiteHelp.WARN_TABLE, null, null, null, null,
					null, null);
			while (cursor.moveToNext()) {
				warnEntity spEntity = new warnEntity();
				spEntity.setMyTime(DateTime.dateFrom_yyyy_MM_dd_HH_mm_ss(cursor
						.getString(cursor.getColumnIndex(MySQLiteHelp.WARN_TIME))));
				spEntity.setId(cursor.getInt(cursor
						.getColumnIndex("_id")));
				spEntity.setNote(cursor.getString(cursor
						.getColumnIndex(MySQLiteHelp.WARN_NOTE)));
				spEntity.setUserId(cursor.getString(cursor
						.getColumnIndex(MySQLiteHelp.WARN_USERID)));
				// onoff is stored as text and parsed by getInt, e.g. "1" becomes 1.
				spEntity.setOnOff(cursor.getInt(cursor
						.getColumnIndex(MySQLiteHelp.WARN_ONOFF)));
				spEntity.setYyyy(cursor.getString(cursor
						.getColumnIndex(MySQLiteHelp.WARN_YYYY)));
				spEntity.setMM(cursor.getString(cursor
						.getColumnIndex(MySQLiteHelp.WARN_MM)));
				spEntity.setDd(cursor.getString(cursor
						.getColumnIndex(MySQLiteHelp.WARN_DD)));
				spEntity.setHH(cursor.getString(cursor
						.getColumnIndex(MySQLiteHelp.WARN_HH)));
				spEntity.setMm(cursor.getString(cursor
						.getColumnIndex(MySQLiteHelp.WARN_MINS)));
				spEntity.setRepeat(cursor.getString(cursor
						.getColumnIndex(MySQLiteHelp.WARN_REPEAT)));
				spEntity.setTimeSeptum(cursor.getString(cursor
						.getColumnIndex(MySQLiteHelp.WARN_TIMESEPTUM)));
				spList.add(spEntity);
			}
		} catch (Exception e) {
			LogUtils.log_e(MYSQLITEDAO, e.toString());
		} finally {
			closeCursorAndSQLite();
		}
		// Never null: an empty list when the table is empty or the query fails.
		return spList;
	}

	/**
	 * Closes the cursor before its database, and nulls both so the next call reopens through the
	 * helper.
	 */
	private void closeCursorAndSQLite() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		if (db != null) {
			db.close();
			db = null;
		}
	}
}
