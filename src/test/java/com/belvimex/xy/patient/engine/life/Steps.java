package com.belvimex.xy.patient.engine.life;

import com.belvimex.xy.patient.engine.life.dao.bean.SportsDBInfo;

import java.util.List;

/** The step counter's own store of counted steps not yet uploaded (the signed-in user's). */
public final class Steps {

	public static void walked(int steps) {
		SportsDBInfo s = new SportsDBInfo();
		s.setStep(steps);
		s.setSportstime(System.currentTimeMillis());
		LifeManager.getInstance().daoManager.get().insertOrAppendSportsInfo(s, 1800000);
	}

	public static List<SportsDBInfo> stored() {
		return LifeManager.getInstance().daoManager.get().getSportsDataList();
	}
}
