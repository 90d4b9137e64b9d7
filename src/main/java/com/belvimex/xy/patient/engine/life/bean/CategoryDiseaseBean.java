/*
 * Groups diseases under one department name, between AllDiseaseBean.data above and the DiseaseBean
 * entries in disease_data below.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CategoryDiseaseBean extends JacksonBeanBase {

	private String department_name;
	/**
	 * Null when the JSON omits the array, and NON_NULL then drops it on write, so check for null
	 * before iterating.
	 */
	private List<DiseaseBean> disease_data;

	public String getDepartment_name() {
		return department_name;
	}

	public List<DiseaseBean> getDisease_data() {
		return disease_data;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDisease_data(List<DiseaseBean> disease_data) {
		this.disease_data = disease_data;
	}
	
}
