/*
 * Message bean for system notices: the MessageBeanBase fields plus an extend_params object typed
 * as SystemParam, as found in the list from MessageApi.getSystemRemindList.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SystemMessageBean extends MessageBeanBase {

	private SystemParam extend_params;

	public SystemParam getExtend_params() {
		return extend_params;
	}

	public void setExtend_params(SystemParam extend_params) {
		this.extend_params = extend_params;
	}
}
