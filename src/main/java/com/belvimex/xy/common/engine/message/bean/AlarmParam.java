/*
 * JSON bean carrying an alarm's content text plus a doctor id and name, on top of MessageBeanBase.
 * Jackson binds keys such as doctor_id through the getters and setters and skips unknown keys.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class AlarmParam extends MessageBeanBase {

	private String content;
	/**
	 * The field is a primitive, so it reads as 0 when the key is absent. It is always written out,
	 * because NON_NULL never drops an int.
	 */
	private int doctor_id;
	private String doctor_name;

	public String getContent() {
		return content;
	}

	public int getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}
}
