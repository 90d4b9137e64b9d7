/*
 * Holds the profile returned by getUserInfo: the inherited user fields plus a follow flag and a
 * level kept as text. The flag is false when isfollowed is absent.
 */
package com.belvimex.xy.patient.engine.forum.bean;

import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Getuserinfo extends PwUserBase {
	private boolean isfollowed;
	/**
	 * Stays null when absent, and is then left out on writing.
	 */
	private String level;

	public String getLevel() {
		return level;
	}

	public boolean isfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(boolean isfollowed) {
		this.isfollowed = isfollowed;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
