/*
 * Carries one code and value pair of strings bound to JSON by Jackson; either part is dropped from
 * output when null, and unknown incoming keys are ignored.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Itembyuid extends JacksonBeanBase {
	/**
	 * Nothing ties the two strings together, so either can be set alone.
	 */
	private String item_code;
	private String item_value;

	public String getItem_code() {
		return item_code;
	}

	public String getItem_value() {
		return item_value;
	}

	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}

	public void setItem_value(String item_value) {
		this.item_value = item_value;
	}
}
