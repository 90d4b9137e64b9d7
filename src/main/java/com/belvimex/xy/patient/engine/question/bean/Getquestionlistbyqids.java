/*
 * Adds only the latest exchange to the shared question base. When that exchange is absent from the
 * JSON the field stays null and is then left out on writing.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getquestionlistbyqids extends PwEyQuestionBase {

	private PwEyAsk last_commu_info;

	public PwEyAsk getLast_commu_info() {
		return last_commu_info;
	}

	public void setLast_commu_info(PwEyAsk last_commu_info) {
		this.last_commu_info = last_commu_info;
	}

}
