/*
 * Jackson bean with a report name and a report time, both plain strings.
 */
package com.belvimex.xy.patient.ui.cell.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Report  extends JacksonBeanBase {
	
	private String report_name;//报告单名称
	/**
	 * The JSON key is taken from the getter, so it must be spelled repotrt_date, exactly as here,
	 * for the value to bind.
	 */
	private String repotrt_date;//报告时间
	
	public String getReport_name() {
		return report_name;
	}
	public String getRepotrt_date() {
		return repotrt_date;
	}
	public void setReport_name(String report_name) {
		this.report_name = report_name;
	}
	public void setRepotrt_date(String repotrt_date) {
		this.repotrt_date = repotrt_date;
	}
	
}
