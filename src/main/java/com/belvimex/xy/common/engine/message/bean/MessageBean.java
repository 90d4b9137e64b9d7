/*
 * Message bean used for the items of the warning-reminder list. It holds an AlarmParam under
 * extend_params, the same layout as AlarmMessageBean.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MessageBean extends MessageBeanBase {

	private AlarmParam extend_params;

	public AlarmParam getExtend_params() {
		return extend_params;
	}

	public void setExtend_params(AlarmParam extend_params) {
		this.extend_params = extend_params;
	}
}
