/*
 * Jackson bean for one report row: date, project and result, all kept as strings.
 */
package com.belvimex.xy.patient.ui.cell.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportDetail  extends JacksonBeanBase {
	
	/**
	 * These names are camelCase, unlike the sibling beans, so the JSON keys bound are reportData,
	 * reportProject and reportResult; snake_case keys would be ignored as unknown.
	 */
	private String reportData;//报告日期
	private String reportProject;//项目
	private String reportResult;//结果
	
	public String getReportData() {
		return reportData;
	}
	public String getReportProject() {
		return reportProject;
	}
	public String getReportResult() {
		return reportResult;
	}
	public void setReportData(String reportData) {
		this.reportData = reportData;
	}
	public void setReportProject(String reportProject) {
		this.reportProject = reportProject;
	}
	public void setReportResult(String reportResult) {
		this.reportResult = reportResult;
	}
	

}
