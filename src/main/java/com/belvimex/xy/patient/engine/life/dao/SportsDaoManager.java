/*
 * Per-user access to the step database. Each public method takes dbLock, opens the database, makes
 * its SportsDao calls, then closes the database and releases the lock in finally. Failures are
 * printed and turn into false or null.
 */
package com.belvimex.xy.patient.engine.life.dao;

import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.InStorageFileConfig;
import com.belvimex.xy.patient.engine.life.dao.bean.SportsDBInfo;

import java.io.File;
import java.util.List;

/**
 * 管理本地步数数据
 */
public class SportsDaoManager extends BaseDaoManager<SportsDao, SportsFileDao> {

	public SportsDaoManager(String userName) {
		super(
				userName,
				InStorageFileConfig.getRomDataBasePath(DIR),
				ExStorageFileConfig.getSDCARDAPP_DIR() + File.separator + DIR,
				SportsDao.class,
				SportsFileDao.class);
	}

	/**
	 * 存储步数: 距最近一条记录不足 period 毫秒时并入该记录, 否则新增一条
	 */
	public boolean insertOrAppendSportsInfo(SportsDBInfo sports, int period) {
		boolean success = false;
		try {
			// The read and the write happen under one lock hold, so no other locked call can add a
			// row between picking the last row and updating it.
			dbLock.lock();
			getDao().openDB();
			List<SportsDBInfo> list = getDao().getSportsList();
			SportsDBInfo last = (list == null || list.isEmpty()) ? null : list.get(list.size() - 1);
			// A new record less than period ms after the newest stored one adds its steps to that
			// row and keeps the old time. With period 60000 and a row at 1000, a record at 30000
			// merges and one at 61000 becomes a new row. An older record gives a negative
			// difference and merges too, and a null or empty list always inserts.
			if (last != null && sports.getSportstime() - last.getSportstime() < period) {
				success = getDao().appendSteps(last.getSportstime(), sports.getStep());
			} else {
				success = getDao().insertSports(sports);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return success;
	}

	public boolean deleteSportsData() {
		boolean success = false;
		try {
			dbLock.lock();
			getDao().openDB();
			success = getDao().deleteSports();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return success;
	}

	public List<SportsDBInfo> getSportsDataList() {
		List<SportsDBInfo> list = null;
		try {
			dbLock.lock();
			getDao().openDB();
			list = getDao().getSportsList();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return list;
	}

	/**
	 * Subdirectory name shared by the database paths here and by SportsFileDao.
	 */
	public static final String DIR = "sports";
}
