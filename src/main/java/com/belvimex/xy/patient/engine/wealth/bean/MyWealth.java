/*
 * Jackson bean for the wealth summary: the credit total, experience value and next id come as
 * strings, and the progress rate as a float. Unknown properties are ignored and null strings are
 * left out on write. Rate is primitive, so it is always written and stays 0.0 when absent.
 */
package com.belvimex.xy.patient.engine.wealth.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 功能说明：我的财富
 * <p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyWealth extends JacksonBeanBase {

	/**
	 * 总有爱值
	 */
	private String totalCredit;
	/**
	 * 总经验值
	 */
	private String empiricalValue;
	/**
	 * 下一等级
	 */
	private String nextid;
	/**
	 * 进度
	 */
	private float rate;

	public String getTotalCredit() {
		return totalCredit;
	}

	public void setTotalCredit(String totalCredit) {
		this.totalCredit = totalCredit;
	}

	public String getEmpiricalValue() {
		return empiricalValue;
	}

	public void setEmpiricalValue(String empiricalValue) {
		this.empiricalValue = empiricalValue;
	}

	public String getNextid() {
		return nextid;
	}

	public void setNextid(String nextid) {
		this.nextid = nextid;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}
}
