/*
 * Serializes access to the search-history database. Each public method takes the shared dbLock,
 * opens the DAO's database, runs one HistorySearchDao call, then closes the database and releases
 * the lock in finally. Failures are printed and come back as false or null instead of exceptions.
 * The database lives under an internal path and files under an external-storage path, both in the
 * directory named by DIR.
 */
package com.belvimex.xy.patient.engine.docmanage.dao;

import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.InStorageFileConfig;
import com.belvimex.xy.patient.engine.docmanage.bean.PwEyHistory;

import java.io.File;
import java.util.List;

/**
 * 管理搜索历史数据
 */
public class HistorySearchDaoManager extends BaseDaoManager<HistorySearchDao, HistorySearchFileDao> {

	public HistorySearchDaoManager(String userName) {
		// userName and both storage paths go to BaseDaoManager together with the database and file
		// DAO classes.
		super(
				userName,
				InStorageFileConfig.getRomDataBasePath(DIR),
				ExStorageFileConfig.getSDCARDAPP_DIR() + File.separator + DIR,
				HistorySearchDao.class, 
				HistorySearchFileDao.class);
	}

	// <!--------------------Database Operation---------------------->
	
	/**
	 * 存储PwEyHistory
	 * 
	 * @param history
	 * @return
	 */
	public boolean insertOrUpdatePwEyHistoryInfo(PwEyHistory history) {
		boolean success = false;
		try {
			dbLock.lock();
			getDao().openDB();
			success = getDao().insertPwEyHistory(history);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return success;
	}
	
	
	/**
	 * 删除历史记录
	 * 
	 * @return
	 */
	public boolean deleteHistory() {
		boolean success = false;
		try {
			dbLock.lock();
			getDao().openDB();
			success = getDao().deleteHistory();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return success;
	}
	
	/**
	 * 加载搜索历史列表
	 * 
	 * @return
	 */
	public List<PwEyHistory> getPwEyHistoryInfo(){
		// Stays null if locking, opening or the query throws, so callers must tell null (failure)
		// apart from an empty list (no history).
		List<PwEyHistory> list = null;
		try {
			dbLock.lock();
			getDao().openDB();
			list = getDao().getHistory();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return list;
	}
	
	/**
	 * HistorySearchFileDao also appends this name to its base path.
	 */
	public static final String DIR = "history";
}
