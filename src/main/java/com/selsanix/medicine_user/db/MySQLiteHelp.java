/*
 * Opens the local SQLite database "medicine.db" at version 1 and creates its single reminder table
 * on first open. The DAO reads and writes through the column-name constants here. Every column
 * except _id is declared varchar, so integers written to them are stored with text affinity.
 * onUpgrade does nothing, so raising DB_VERSION leaves the table unchanged.
 */
package com.selsanix.medicine_user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 描述：数据库<br/>
 */
public class MySQLiteHelp extends SQLiteOpenHelper {

	/**
	 * These names must match the literal column names in onCreate's SQL, or the DAO's reads and
	 * writes miss their columns.
	 */
	public static final String WARN_TABLE = "warn_table";
	public static final String WARN_NOTE = "note";
	public static final String WARN_YYYY = "yyyy";
	public static final String WARN_MM = "MM";
	public static final String WARN_DD = "DD";
	public static final String WARN_HH = "HH";
	public static final String WARN_MINS = "mins";
	public static final String WARN_ONOFF = "onoff";
	public static final String WARN_USERID = "uid";
	public static final String WARN_REPEAT = "repeat";
	public static final String WARN_TIMESEPTUM = "timeSeptum";
	public static final String WARN_TIME = "time";

	private static String DB_NAME = "medicine.db";
	private static int DB_VERSION = 1;

	public MySQLiteHelp(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "Integer primary key" makes _id an alias of the rowid, so SQLite assigns it on each
		// insert.
		db.execSQL("CREATE TABLE warn_table(_id Integer primary key,"
				+ "time varchar(255)," 
				+ "onoff varchar(255)," 
				+ "uid varchar(255),"
				+ "yyyy varchar(255)," 
				+ "MM varchar(255)," 
				+ "DD varchar(255)," 
				+ "HH varchar(255),"
				+ "mins varchar(255)," 
				+ "repeat varchar(255)," 
				+ "timeSeptum varchar(255)," 
				+ "note varchar(255))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
