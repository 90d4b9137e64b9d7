/*
 * Describes one question in the user's own list: a reply count, a solved flag, names, the latest
 * exchange and a timestamp, layered on the shared question base. The timestamp accessors override
 * the base ones, so Jackson and any caller working through the base type read and write this
 * class's own field.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.common.engine.question.bean.PwEyQuestionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getmyquestionlist extends PwEyQuestionBase {
	/** 否 **/
	public static final int IS_SOLVED_NO = 0;
	/** 是 **/
	public static final int IS_SOLVED_YES = 1;
	/**
	 * Primitive, so it is written even when 0 despite NON_NULL.
	 */
	private int answer_num;
	private String disease_name;
	private String department_name;
	/**
	 * Compare against IS_SOLVED_NO and IS_SOLVED_YES; a JSON object without is_solved leaves 0,
	 * which reads as not solved.
	 */
	private int is_solved;
	private String owner_name;
	private PwEyAsk last_commu_info;
	/** 时间 **/
	private double timestamp;

	public int getAnswer_num() {
		return answer_num;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public String getDisease_name() {
		return disease_name;
	}

	public int getIs_solved() {
		return is_solved;
	}

	public PwEyAsk getLast_commu_info() {
		return last_commu_info;
	}

	public String getOwner_name() {
		return owner_name;
	}

	@Override
	public double getTimestamp() {
		return timestamp;
	}

	public void setAnswer_num(int answer_num) {
		this.answer_num = answer_num;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDisease_name(String disease_name) {
		this.disease_name = disease_name;
	}

	public void setIs_solved(int is_solved) {
		this.is_solved = is_solved;
	}

	public void setLast_commu_info(PwEyAsk last_commu_info) {
		this.last_commu_info = last_commu_info;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	@Override
	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

}
