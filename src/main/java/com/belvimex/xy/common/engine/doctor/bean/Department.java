/*
 * Jackson bean for one department with its code, numeric id, name, parent code, introduction and
 * two nested lists of doctors and experts. Property names come from the getters, so the JSON keys
 * match the snake_case field names. Unknown keys are skipped on read, and null fields are left out
 * on write.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Jackson bean for a department. doctor lists Letterdoctor and expert lists Expert,
 * and dep_pcode holds the parent department's code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Department  extends JacksonBeanBase{
	
	private String dep_code;            //科室编码
	/**
	 * A primitive int, so a response without dep_id leaves it at 0 rather than null, and NON_NULL
	 * never drops it on write.
	 */
	private int dep_id;            //科室ID
	private String dep_name;  //科室名称
	private String dep_pcode;//科室父编码
	private List<Letterdoctor> doctor;//医生
	private List<Expert>  expert;  //专家
	private String introduce;//科室介绍
	
	
	public String getDep_code() {
		return dep_code;
	}
	public int getDep_id() {
		return dep_id;
	}
	public String getDep_name() {
		return dep_name;
	}
	public String getDep_pcode() {
		return dep_pcode;
	}
	public List<Letterdoctor> getDoctor() {
		return doctor;
	}
	public List<Expert> getExpert() {
		return expert;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setDep_code(String dep_code) {
		this.dep_code = dep_code;
	}
	public void setDep_id(int dep_id) {
		this.dep_id = dep_id;
	}
	public void setDep_name(String dep_name) {
		this.dep_name = dep_name;
	}
	public void setDep_pcode(String dep_pcode) {
		this.dep_pcode = dep_pcode;
	}
	public void setDoctor(List<Letterdoctor> doctor) {
		this.doctor = doctor;
	}
	public void setExpert(List<Expert> expert) {
		this.expert = expert;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	
}
