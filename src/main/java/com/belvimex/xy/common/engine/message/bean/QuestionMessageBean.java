/*
 * A consultation message: the base message fields plus a QuestionParam read from the extend_params
 * JSON object.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 问诊消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionMessageBean extends MessageBeanBase {

	/**
	 * Null when the response has no extend_params, and then left out on output.
	 */
	private QuestionParam extend_params;

	public QuestionParam getExtend_params() {
		return extend_params;
	}

	public void setExtend_params(QuestionParam extend_params) {
		this.extend_params = extend_params;
	}
}
