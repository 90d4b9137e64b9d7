/*
 * Second-level department under a hospital, held as an id and a name. Its dep_ prefixed keys
 * differ from PwEyWkDepartment's id and name. A missing id reads as 0.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 医院下的二级科室
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyHospitalDepartment extends JacksonBeanBase implements Serializable {

	private int dep_id;
	private String dep_name;

	public int getDep_id() {
		return dep_id;
	}

	public void setDep_id(int dep_id) {
		this.dep_id = dep_id;
	}

	public String getDep_name() {
		return dep_name;
	}

	public void setDep_name(String dep_name) {
		this.dep_name = dep_name;
	}
}
