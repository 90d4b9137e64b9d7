/*
 * File-side DAO whose base path is the inherited path plus the account folder; every call to
 * getBasePath creates that directory if it is absent.
 */
package com.belvimex.xy.common.engine.account.dao;

import com.belvimex.plugin.engine.dao.BaseFileDao;
import com.belvimex.plugin.engine.dao.FileUtil;

import java.io.File;

/**
 * 用户文件目录
 */
public class AccountFileDao extends BaseFileDao {

	public AccountFileDao(String userName) {
		super(userName);
	}

	@Override
	public final String getBasePath() {
		String path = this.path + File.separator + AccountDaoManager.DIR;
		FileUtil.createDirIfNotExist(path);
		return path;
	}
}
