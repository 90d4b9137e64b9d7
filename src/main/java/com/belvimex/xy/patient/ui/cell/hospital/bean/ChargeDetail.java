/*
 * Jackson bean for one charge line with amount, level, number and project, bound from JSON keys of
 * the same names.
 */
package com.belvimex.xy.patient.ui.cell.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChargeDetail  extends JacksonBeanBase {
	
	/**
	 * Every field, amount included, is a String, so no numeric parsing or validation happens here
	 * and callers must convert the values before computing with them.
	 */
	private String amount;
	private String level;
	private String number;
	private String project;
	
	public String getAmount() {
		return amount;
	}
	public String getLevel() {
		return level;
	}
	public String getNumber() {
		return number;
	}
	public String getProject() {
		return project;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setProject(String project) {
		this.project = project;
	}
	  
	
	
}
