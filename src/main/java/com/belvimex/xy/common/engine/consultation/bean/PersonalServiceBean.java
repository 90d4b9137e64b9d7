/*
 * Jackson data holder for one personal-service entry from the fetchpersonset action. Field names
 * match the JSON keys, which is why they keep their underscores. Unknown keys are ignored when
 * reading, and null fields are left out when writing. Each entry carries a nested list of
 * ProjectBean items.
 */
package com.belvimex.xy.common.engine.consultation.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PersonalServiceBean extends JacksonBeanBase {
	
	private String function_code;

	private String function_name;
	
	private int id;

	/**
	 * isopen is kept as the raw int the server sends; this class gives its values no meaning, and
	 * a missing key leaves it at 0.
	 */
	private int isopen;
	
	/**
	 * When the key is missing from the JSON, project stays null rather than an empty list.
	 */
	private List<ProjectBean> project;

	public String getFunction_code() {
		return function_code;
	}

	public String getFunction_name() {
		return function_name;
	}

	public int getId() {
		return id;
	}

	public int getIsopen() {
		return isopen;
	}

	public List<ProjectBean> getProject() {
		return project;
	}

	public void setFunction_code(String function_code) {
		this.function_code = function_code;
	}

	public void setFunction_name(String function_name) {
		this.function_name = function_name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}

	public void setProject(List<ProjectBean> project) {
		this.project = project;
	}

}
