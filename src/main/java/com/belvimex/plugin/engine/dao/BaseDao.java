/*
 * Base for one SQLite file. openDB opens or creates it and, inside one transaction, runs onCreate
 * for a new file or onUpgrade for any other stored version before stamping VERSION. Subclasses
 * then use the safe helpers, which catch exceptions, log them with PrintLog and return false or
 * null. openDB must run before them; otherwise db is null and they only log and fail.
 */
package com.belvimex.plugin.engine.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * SQLite database at one path. Subclasses create the tables; the safe* methods log failures
 * instead of throwing.
 */
public abstract class BaseDao {
    private static final int VERSION = 1;

    /**
     * Fills the values for one insert; it runs inside safeInsert's try, so its exceptions are
     * caught too.
     */
    public interface ContentValuesGenerator {
        void fill(ContentValues target);
    }

    /**
     * Turns an open cursor into a result; the cursor is closed after it returns, so it must not be
     * kept.
     */
    public interface IProcessCursor {
        Object processCursor(Cursor cursor) throws Exception;
    }

    protected final Context context;
    protected final String dbPath;
    protected SQLiteDatabase db;

    public BaseDao(Context context, String dbPath) {
        this.context = context;
        this.dbPath = dbPath;
    }

    protected abstract void onCreate(SQLiteDatabase db);

    protected abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void openDB() {
        // Repeated calls reuse the open connection.
        if (db != null && db.isOpen()) {
            return;
        }
        FileUtil.createParentDirIfNotExist(dbPath);
        db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        int version = db.getVersion();
        if (version != VERSION) {
            // If onCreate or onUpgrade throws, the transaction rolls back with the version
            // unchanged and the exception goes to the caller.
            db.beginTransaction();
            try {
                if (version == 0) {
                    onCreate(db);
                } else {
                    onUpgrade(db, version, VERSION);
                }
                db.setVersion(VERSION);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public void closeDB() {
        if (db != null) {
            db.close();
            // Nulling the field lets openDB reopen the database later.
            db = null;
        }
    }

    protected boolean safeExecSQL(String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            PrintLog.printErrorLog("BaseDao", sql + " " + e);
            return false;
        }
    }

    protected boolean safeInsert(String table, String nullColumnHack, ContentValuesGenerator generator) {
        try {
            ContentValues values = new ContentValues();
            generator.fill(values);
            return db.insert(table, nullColumnHack, values) != -1;
        } catch (Exception e) {
            PrintLog.printErrorLog("BaseDao", table + " " + e);
            return false;
        }
    }

    protected Object safeRawQuery(String sql, String[] args, IProcessCursor processor) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            // A processor returning null and a failed query look the same to the caller.
            return processor.processCursor(cursor);
        } catch (Exception e) {
            PrintLog.printErrorLog("BaseDao", sql + " " + e);
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    protected boolean safeRawQueryExistCursor(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            // True when the query yields at least one row.
            return cursor.getCount() > 0;
        } catch (Exception e) {
            PrintLog.printErrorLog("BaseDao", sql + " " + e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
