package com.belvimex.xy.patient.engine.life.dao;

import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.InStorageFileConfig;
import com.belvimex.xy.patient.engine.life.dao.bean.SportsDBInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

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
	public boolean insertOrAppendSportsInfo(final SportsDBInfo sports, final int period) {
		return inDB(new Callable<Boolean>() {
			public Boolean call() {
				List<SportsDBInfo> list = getDao().getSportsList();
				SportsDBInfo last = (list == null || list.isEmpty()) ? null : list.get(list.size() - 1);
				if (last != null && sports.getSportstime() - last.getSportstime() < period) {
					return getDao().appendSteps(last.getSportstime(), sports.getStep());
				} else {
					return getDao().insertSports(sports);
				}
			}
		}, false);
	}

	public boolean deleteSportsData() {
		return inDB(new Callable<Boolean>() {
			public Boolean call() {
				return getDao().deleteSports();
			}
		}, false);
	}

	public List<SportsDBInfo> getSportsDataList() {
		return inDB(new Callable<List<SportsDBInfo>>() {
			public List<SportsDBInfo> call() {
				return getDao().getSportsList();
			}
		}, null);
	}

	public static final String DIR = "sports";
}
