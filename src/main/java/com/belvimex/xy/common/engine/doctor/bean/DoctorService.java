/*
 * Carries a single int, register, mapped to the JSON key register through its getter and setter; a
 * missing key leaves it at 0, and it is always written out.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorService extends JacksonBeanBase {
	public final static int ESTABLISHED_YES = 1, ESTABLISHED_NO = 0;

	int register;

	public int getRegister() {
		return register;
	}

	public void setRegister(int register) {
		this.register = register;
	}
}
