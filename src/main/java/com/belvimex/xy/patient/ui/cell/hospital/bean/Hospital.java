/*
 * Jackson bean for a hospital summary: appointment total, department name, header image, hospital
 * name and level name, each bound from the matching snake_case key.
 */
package com.belvimex.xy.patient.ui.cell.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Hospital  extends JacksonBeanBase {
	
	/**
	 * Held as a String, so the count is kept exactly as the server sent it, with no numeric
	 * parsing.
	 */
	private String appointment;//预约门诊总量
	private String department_name;//科室名称
	/**
	 * A nested HeadIcon object from the headicon key; null when the JSON omits it.
	 */
	private HeadIcon headicon;//图片
	private String hospital_name;//医院名称
	private String level_name;//医院等级
	
	public String getAppointment() {
		return appointment;
	}
	public String getDepartment_name() {
		return department_name;
	}
	public HeadIcon getHeadicon() {
		return headicon;
	}
	public String getHospital_name() {
		return hospital_name;
	}
	public String getLevel_name() {
		return level_name;
	}
	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}
	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}
	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}
	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}
	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}
	 
}
