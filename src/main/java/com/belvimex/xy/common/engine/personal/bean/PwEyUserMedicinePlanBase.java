/*
 * Extends the case medicine record from the docmanage package with one more int, ic_me_id, bound
 * to the JSON key of that name.
 */
package com.belvimex.xy.common.engine.personal.bean;

import com.belvimex.xy.patient.engine.docmanage.bean.PwEyIllnessCaseMedicine;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 用药计划: 病例药物加上 ic_me_id
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserMedicinePlanBase extends PwEyIllnessCaseMedicine {

	/**
	 * Absent in the response, it reads as 0.
	 */
	private int ic_me_id;

	public int getIc_me_id() {
		return ic_me_id;
	}

	public void setIc_me_id(int ic_me_id) {
		this.ic_me_id = ic_me_id;
	}
}
