/*
 * Supplies the file side of the search-history manager, keeping its files in a history
 * subdirectory under the user's path.
 */
package com.belvimex.xy.patient.engine.docmanage.dao;

import com.belvimex.plugin.engine.dao.BaseFileDao;
import com.belvimex.plugin.engine.dao.FileUtil;

import java.io.File;

public class HistorySearchFileDao extends BaseFileDao {

	public HistorySearchFileDao(String userName) {
		super(userName);
	}

	@Override
	public final String getBasePath() {
		// The directory is created on each call if it is absent, so callers can write to the
		// returned path straight away.
		String path = this.path + File.separator + HistorySearchDaoManager.DIR;
		FileUtil.createDirIfNotExist(path);
		return path;
	}
}
