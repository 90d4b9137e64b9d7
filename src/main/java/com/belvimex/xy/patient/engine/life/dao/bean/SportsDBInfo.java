/*
 * Plain holder for one stored step record, filled from a cursor row by SportsDao and inserted or
 * merged by SportsDaoManager.
 */
package com.belvimex.xy.patient.engine.life.dao.bean;

/**
 * 本地未上传的步数记录
 */
public class SportsDBInfo {
	/**
	 * 步数
	 */
	private int step;
	/**
	 * 记录时间(毫秒)
	 */
	private long sportstime;

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public long getSportstime() {
		return sportstime;
	}

	public void setSportstime(long sportstime) {
		this.sportstime = sportstime;
	}
}
