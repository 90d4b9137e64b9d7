/*
 * Holds one recommended doctor from getRecommendDoctors, adding department, hospital and title
 * names and a follow flag to the fields inherited from PwEyDoctorInfoBase. Unknown JSON keys are
 * skipped on reading, and null properties are left out on writing.
 */
package com.belvimex.xy.patient.engine.forum.bean;

import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 获取推荐医生信息
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Getrecommenddoctor extends PwEyDoctorInfoBase {
	private String department_name;
	private String hospital_name;
	/**
	 * Primitive, so a response without the isfollowed key leaves it false. It is filled through
	 * setIsfollowed.
	 */
	private boolean isfollowed;
	private String title_name;

	public String getDepartment_name() {
		return department_name;
	}

	public String getHospital_name() {
		return hospital_name;
	}

	public String getTitle_name() {
		return title_name;
	}

	public boolean isfollowed() {
		return isfollowed;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public void setIsfollowed(boolean isfollowed) {
		this.isfollowed = isfollowed;
	}

	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}
}
