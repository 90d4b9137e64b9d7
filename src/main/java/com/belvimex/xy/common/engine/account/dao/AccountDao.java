/*
 * SQLite access for the saved login token: one table keyed by uid that holds both token strings,
 * created on first open with no upgrade steps. Writes replace the whole table, reads take the
 * first row, and deletes match by uid.
 */
package com.belvimex.xy.common.engine.account.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvimex.plugin.engine.dao.BaseDao;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

/**
 * 用户令牌表, 每个用户的库中只有一行
 */
public class AccountDao extends BaseDao {

	private static final String TABLE_NAME = "user_token";

	public AccountDao(Context context, String path) {
		super(context, path);
	}

	@Override
	protected void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE_NAME + "(" +
				"uid integer primary key," +
				"access_token text," +
				"fresh_token text)");
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean insertOrUpdateToken(final PwEyAndroidUsertoken token) {
		// Clearing every row before the insert keeps the table at a single token even when the uid
		// changes; the uid primary key alone would only block a second row with the same uid.
		safeExecSQL("delete from " + TABLE_NAME);
		return safeInsert(TABLE_NAME, null, new ContentValuesGenerator() {
			@Override
			public void fill(ContentValues target) {
				target.put("uid", token.getUid());
				target.put("access_token", token.getAccess_token());
				target.put("fresh_token", token.getFresh_token());
			}
		});
	}

	public PwEyAndroidUsertoken getToken() {
		return (PwEyAndroidUsertoken) safeRawQuery("select * from " + TABLE_NAME, null, new IProcessCursor() {
			public Object processCursor(Cursor cursor) throws Exception {
				// An empty table yields null rather than an empty token.
				if (!cursor.moveToFirst()) {
					return null;
				}
				PwEyAndroidUsertoken token = new PwEyAndroidUsertoken();
				token.setUid(cursor.getInt(cursor.getColumnIndexOrThrow("uid")));
				token.setAccess_token(cursor.getString(cursor.getColumnIndexOrThrow("access_token")));
				token.setFresh_token(cursor.getString(cursor.getColumnIndexOrThrow("fresh_token")));
				return token;
			}
		});
	}

	public boolean deleteToken(String uid) {
		try {
			// The uid is bound as a parameter; the method returns true whenever the statement
			// runs, even if no row had that uid.
			db.execSQL("delete from " + TABLE_NAME + " where uid = ?", new Object[] { uid });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
