/*
 * Describes one element entry with a name, a numeric amount, a unit name, an advice string and an
 * int sysbol; DietinfoDayBean lists these under element.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ElementBean extends JacksonBeanBase{
	 private String advice;
	 /**
	  * A double, so fractional amounts such as 12.5 keep their fraction through a round trip; an
	  * entry without amount reads as 0.0.
	  */
	 private double amount ;
	 private String element_name;
	 /**
	  * An int, so a missing value reads as 0 and is still written on output.
	  */
	 private int sysbol;
	 private String unit_name;
	public String getAdvice() {
		return advice;
	}
	public double getAmount() {
		return amount;
	}
	public String getElement_name() {
		return element_name;
	}
	public int getSysbol() {
		return sysbol;
	}
	public String getUnit_name() {
		return unit_name;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setElement_name(String element_name) {
		this.element_name = element_name;
	}
	public void setSysbol(int sysbol) {
		this.sysbol = sysbol;
	}
	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
	 
}
