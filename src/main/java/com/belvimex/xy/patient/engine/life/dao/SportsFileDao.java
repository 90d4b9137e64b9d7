/*
 * One user's step files live in the sports subdirectory of the base path; getBasePath creates it
 * if needed before returning it.
 */
package com.belvimex.xy.patient.engine.life.dao;

import com.belvimex.plugin.engine.dao.BaseFileDao;
import com.belvimex.plugin.engine.dao.FileUtil;

import java.io.File;

/**
 * 步数文件目录
 */
public class SportsFileDao extends BaseFileDao {

	public SportsFileDao(String userName) {
		super(userName);
	}

	@Override
	public final String getBasePath() {
		String path = this.path + File.separator + SportsDaoManager.DIR;
		FileUtil.createDirIfNotExist(path);
		return path;
	}
}
