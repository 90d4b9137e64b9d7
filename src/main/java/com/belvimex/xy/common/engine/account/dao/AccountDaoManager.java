/*
 * Per-user front for AccountDao. The constructor points the base manager at an internal database
 * directory and an external-storage directory, both under the account folder. Each public method
 * runs one DAO call while holding dbLock, and any failure is printed and turned into false or null
 * rather than thrown.
 */
package com.belvimex.xy.common.engine.account.dao;

import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.InStorageFileConfig;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

import java.io.File;

/**
 * 管理一个用户本地保存的登录令牌
 */
public class AccountDaoManager extends BaseDaoManager<AccountDao, AccountFileDao> {

	public static final String DIR = "account";

	public AccountDaoManager(String uid) {
		super(
				uid,
				InStorageFileConfig.getRomDataBasePath(DIR),
				ExStorageFileConfig.getSDCARDAPP_DIR() + File.separator + DIR,
				AccountDao.class,
				AccountFileDao.class);
	}

	public boolean insertOrUpdatePwEyAndroidUsertoken(PwEyAndroidUsertoken token) {
		boolean success = false;
		try {
			// The lock is taken before opening and released only after closeDB in finally, so one
			// open-use-close sequence never overlaps another that also takes dbLock.
			dbLock.lock();
			getDao().openDB();
			success = getDao().insertOrUpdateToken(token);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return success;
	}

	public PwEyAndroidUsertoken getPwEyAndroidUsertoken() {
		PwEyAndroidUsertoken token = null;
		try {
			dbLock.lock();
			getDao().openDB();
			token = getDao().getToken();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return token;
	}

	public boolean deleteUserToken(String uid) {
		boolean success = false;
		try {
			dbLock.lock();
			getDao().openDB();
			success = getDao().deleteToken(uid);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDao().closeDB();
			dbLock.unlock();
		}
		return success;
	}
}
