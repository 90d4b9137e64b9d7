/*
 * Stores search-history entries in one SQLite table with two text columns, id and info, where info
 * holds the whole PwEyHistory as a JSON string. Inserts serialize the bean with
 * JacksonObjectMaper, and reads deserialize each row's info back into a bean, so no other bean
 * field has its own column. The table is created in onCreate; HistorySearchDaoManager opens and
 * closes the database around each call.
 */
package com.belvimex.xy.patient.engine.docmanage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvimex.plugin.engine.dao.BaseDao;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.xy.patient.engine.docmanage.bean.PwEyHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
public class HistorySearchDao extends BaseDao {

	private static final String TABLE_NAME = "history_info2";
	
	
	public HistorySearchDao(Context context, String path) {
		super(context, path);
	}

	@Override
	protected void onCreate(SQLiteDatabase db) {
		String sql = null;
		// 创建搜索历史表
		sql = new String("create table " + TABLE_NAME + "(" +
				"id text not null," +
				"info text)");
		// The table has no key or unique constraint, so the same id can be inserted twice and
		// getHistory then returns both rows.
		db.execSQL(sql);
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		
	}
	
	public boolean existPwEyHistory(String id){
		// a null id never matches a row
		if (id == null) {
			return false;
		}
		String sql = "select * from " + TABLE_NAME + 
				" where id = ?";
		return safeRawQueryExistCursor(sql, new String[] { id });
	}
	
	/**
	 * 添加搜索历史
	 * 
	 * @param history
	 * @return
	 */
	public boolean insertPwEyHistory(final PwEyHistory history){
		return safeInsert(TABLE_NAME, null, new ContentValuesGenerator() {
			@Override
			public void fill(ContentValues target) {
				// id,info
				target.put("id", Integer.valueOf(history.getId()));
				try {
					// If serialization throws, the exception is only printed and the row is
					// inserted with an id but no info value.
					target.put("info", new JacksonObjectMaper().writeValueAsString(history));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public boolean deleteHistory(){
		// The always-true where clause makes this remove every row, clearing the whole history.
		String sql = "delete from " + TABLE_NAME + 
				" where 1=1";
		return safeExecSQL(sql);
	}
	
	/**
	 * 获取搜索历史 
	 * 
	 * @return
	 */
	public List<PwEyHistory> getHistory(){
		String sql = "select * from " + TABLE_NAME;
		return (List<PwEyHistory>) safeRawQuery(sql, null, new IProcessCursor() {
			public Object processCursor(Cursor cursor) throws Exception {
				return readHistoryList(cursor);
			}
		});
	}
	
	/**
	 * Walks the cursor from before the first row and maps each info string back to a PwEyHistory.
	 * An exception on any row ends the loop, and the list built so far is returned, so callers get
	 * a shorter list rather than an exception.
	 */
	private static List<PwEyHistory> readHistoryList(Cursor cursor) throws Exception {
		JacksonObjectMaper mapper = new JacksonObjectMaper();
		List<PwEyHistory> value = new ArrayList<PwEyHistory>();
		try {
			while (cursor.moveToNext()) {
				String historyStr = cursor.getString(cursor.getColumnIndexOrThrow("info"));
				PwEyHistory history = mapper.readValue(historyStr, PwEyHistory.class);
				value.add(history);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
