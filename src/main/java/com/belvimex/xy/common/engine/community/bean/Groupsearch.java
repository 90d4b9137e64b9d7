/*
 * Holds one community found by a search. It extends the shared forum record (id, name, icon, join
 * count) with a community type, a tcname value and a joined flag.
 */
package com.belvimex.xy.common.engine.community.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 搜索到的社区
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Groupsearch extends PwBbsForumBase {

	private int community_type;
	private String tcname;

	public int getCommunity_type() {
		return community_type;
	}

	public void setCommunity_type(int community_type) {
		this.community_type = community_type;
	}

	public String getTcname() {
		return tcname;
	}

	public void setTcname(String tcname) {
		this.tcname = tcname;
	}

	/**
	 * This flag is false when the response omits it, because a primitive has no null state.
	 */
	private boolean isjoined;

	public boolean isjoined() {
		return isjoined;
	}

	public void setIsjoined(boolean isjoined) {
		this.isjoined = isjoined;
	}
}
