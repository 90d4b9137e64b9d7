/*
 * Jackson bean holding one charge date as a plain string, bound from the charge_date key; unknown
 * keys are ignored and a null date is omitted on write.
 */
package com.belvimex.xy.patient.ui.cell.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Charge extends JacksonBeanBase{
	
	private String charge_date;

	public String getCharge_date() {
		return charge_date;
	}

	public void setCharge_date(String charge_date) {
		this.charge_date = charge_date;
	}
	
}
