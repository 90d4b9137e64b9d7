package com.belvimex.xy.common.engine.account.dao;

import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.InStorageFileConfig;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

import java.io.File;
import java.util.concurrent.Callable;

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

	public boolean insertOrUpdatePwEyAndroidUsertoken(final PwEyAndroidUsertoken token) {
		return inDB(new Callable<Boolean>() {
			public Boolean call() {
				return getDao().insertOrUpdateToken(token);
			}
		}, false);
	}

	public PwEyAndroidUsertoken getPwEyAndroidUsertoken() {
		return inDB(new Callable<PwEyAndroidUsertoken>() {
			public PwEyAndroidUsertoken call() {
				return getDao().getToken();
			}
		}, null);
	}

	public boolean deleteUserToken(final String uid) {
		return inDB(new Callable<Boolean>() {
			public Boolean call() {
				return getDao().deleteToken(uid);
			}
		}, false);
	}
}
