/*
 * SQLite table of step counts waiting to be uploaded, one row per count and time in milliseconds.
 * It inserts a row, adds steps to existing rows, deletes all rows and reads rows in time order,
 * through the BaseDao helpers or its db field. SportsDaoManager opens and closes the database
 * around each call.
 */
package com.belvimex.xy.patient.engine.life.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvimex.plugin.engine.dao.BaseDao;
import com.belvimex.xy.patient.engine.life.dao.bean.SportsDBInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 未上传的步数
 */
public class SportsDao extends BaseDao {

	private static final String TABLE_NAME = "sports_info";

	public SportsDao(Context context, String path) {
		super(context, path);
	}

	@Override
	protected void onCreate(SQLiteDatabase db) {
		// No primary key: several rows may share a sportstime, and appendSteps then updates all of
		// them.
		db.execSQL("create table " + TABLE_NAME + "(" +
				"step integer not null," +
				"sportstime integer not null)");
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean insertSports(final SportsDBInfo sports) {
		return safeInsert(TABLE_NAME, null, new ContentValuesGenerator() {
			@Override
			public void fill(ContentValues target) {
				target.put("step", sports.getStep());
				target.put("sportstime", sports.getSportstime());
			}
		});
	}

	/**
	 * 把步数加到 sportstime 为 time 的记录上
	 */
	public boolean appendSteps(long time, int step) {
		try {
			// Bound arguments; every row whose sportstime equals time gets step added, and zero
			// matching rows still returns true.
			db.execSQL("update " + TABLE_NAME + " set step = step + ? where sportstime = ?",
					new Object[] { step, time });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean deleteSports() {
		return safeExecSQL("delete from " + TABLE_NAME);
	}

	/**
	 * 按时间先后
	 */
	@SuppressWarnings("unchecked")
	public List<SportsDBInfo> getSportsList() {
		// Ascending sportstime puts the newest row last, which SportsDaoManager relies on to find
		// the row to merge into.
		return (List<SportsDBInfo>) safeRawQuery("select * from " + TABLE_NAME + " order by sportstime", null, new IProcessCursor() {
			public Object processCursor(Cursor cursor) throws Exception {
				List<SportsDBInfo> list = new ArrayList<SportsDBInfo>();
				while (cursor.moveToNext()) {
					SportsDBInfo sports = new SportsDBInfo();
					sports.setStep(cursor.getInt(cursor.getColumnIndexOrThrow("step")));
					sports.setSportstime(cursor.getLong(cursor.getColumnIndexOrThrow("sportstime")));
					list.add(sports);
				}
				return list;
			}
		});
	}
}
