/*
 * Holds one recommended group from getRecommendGroups: the inherited forum fields plus the tcname
 * text and a join flag.
 */
package com.belvimex.xy.patient.engine.forum.bean;

import com.belvimex.xy.common.engine.community.bean.PwBbsForumBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Getrecommendgroups extends PwBbsForumBase {
	/**
	 * Filled through setIsJoin; a missing key leaves it false.
	 */
	private boolean isJoin;
	private String tcname;

	public String getTcname() {
		return tcname;
	}

	public boolean isJoin() {
		return isJoin;
	}

	public void setIsJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	public void setTcname(String tcname) {
		this.tcname = tcname;
	}

}
