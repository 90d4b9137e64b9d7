/*
 * Jackson-mapped bean for a drug entry with an int id, an int uid and a medicine name. Unknown
 * JSON keys are ignored, a null name is left out when written, and both ints default to 0.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Drug extends JacksonBeanBase {
	private int id;
	private int uid;
	private String medicine_name;

	public int getId() {
		return id;
	}

	public String getMedicine_name() {
		return medicine_name;
	}

	public int getUid() {
		return uid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMedicine_name(String medicine_name) {
		this.medicine_name = medicine_name;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
