/*
 * JSON bean that adds an AlarmParam-typed extend_params object to the fields of MessageBeanBase.
 * Unknown keys are skipped when reading, and null fields are left out when writing.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class AlarmMessageBean extends MessageBeanBase {

	private AlarmParam extend_params;

	public AlarmParam getExtend_params() {
		return extend_params;
	}

	public void setExtend_params(AlarmParam extend_params) {
		this.extend_params = extend_params;
	}
}
