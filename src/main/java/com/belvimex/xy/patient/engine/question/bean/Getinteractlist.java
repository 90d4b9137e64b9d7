/*
 * Adds disease, department and owner names and the latest exchange to the shared question base,
 * for one row of a question list read from JSON. Every added field is an object, so any field
 * absent from the JSON stays null after reading and is then dropped when written.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getinteractlist extends PwEyQuestionBase {
	private String disease_name;
	private String department_name;
	private String owner_name;

	private PwEyAsk last_commu_info;

	public String getDepartment_name() {
		return department_name;
	}

	public String getDisease_name() {
		return disease_name;
	}

	public PwEyAsk getLast_commu_info() {
		return last_commu_info;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDisease_name(String disease_name) {
		this.disease_name = disease_name;
	}

	public void setLast_commu_info(PwEyAsk last_commu_info) {
		this.last_commu_info = last_commu_info;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

}
