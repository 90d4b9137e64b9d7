/*
 * Jackson-mapped detail entry with two string fields, read and written through their getters and
 * setters; unknown JSON properties are ignored and null fields are omitted on output.
 */
package com.belvimex.xy.patient.ui.cell.pay.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 套餐详情
 * 
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PackageDetialBean extends JacksonBeanBase{
	/**第一个字段*/
	private String frist_param;
	/**第二个字段*/
	private String second_param;
	/**
	 * Jackson derives the property name frist_param from this getter, so the JSON key keeps that
	 * spelling.
	 */
	public String getFrist_param() {
		return frist_param;
	}
	public String getSecond_param() {
		return second_param;
	}
	public void setFrist_param(String frist_param) {
		this.frist_param = frist_param;
	}
	public void setSecond_param(String second_param) {
		this.second_param = second_param;
	}


}
