/*
 * Extends the shared doctor info with a department name, a title name and two counters, tabletnum
 * and flagnum, for the doctor shown on a question. The counters are primitives: missing JSON
 * values leave them at 0, and NON_NULL never drops them.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.xy.common.engine.doctor.bean.PwEyDoctorInfoBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetplatquestiondoctorlistDoctor extends PwEyDoctorInfoBase {

	private String department_name;
	private String title_name;
	private int tabletnum;
	private int flagnum;

	public String getDepartment_name() {
		return department_name;
	}

	public int getFlagnum() {
		return flagnum;
	}

	public int getTabletnum() {
		return tabletnum;
	}

	public String getTitle_name() {
		return title_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setFlagnum(int flagnum) {
		this.flagnum = flagnum;
	}

	public void setTabletnum(int tabletnum) {
		this.tabletnum = tabletnum;
	}

	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}

}
