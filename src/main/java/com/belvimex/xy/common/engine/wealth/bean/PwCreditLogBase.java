/*
 * One credit log line: an int affect, a descrip text and a created_time string, all bound to JSON
 * keys of the same names.
 */
package com.belvimex.xy.common.engine.wealth.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 积分、爱心值明细基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwCreditLogBase extends JacksonBeanBase {

	/**
	 * A missing affect reads as 0; no sign is imposed here.
	 */
	private int affect;
	private String descrip;
	private String created_time;

	public int getAffect() {
		return affect;
	}

	public void setAffect(int affect) {
		this.affect = affect;
	}

	public String getDescrip() {
		return descrip;
	}

	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
}
