/*
 * Holds one recommended patient from getRecommendPatients: the inherited user fields plus a follow
 * flag, which stays false when the response omits isfollowed.
 */
package com.belvimex.xy.patient.engine.forum.bean;

import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Getrecommendpatient extends PwUserBase {
	private boolean isfollowed;

	public boolean isfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(boolean isfollowed) {
		this.isfollowed = isfollowed;
	}
}
