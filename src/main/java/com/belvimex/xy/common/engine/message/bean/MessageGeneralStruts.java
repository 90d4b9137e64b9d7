/*
 * Sums up a message group as a count plus one MessageInfo, bound to the JSON keys count and info.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 消息概要: 数量和最新一条
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MessageGeneralStruts extends JacksonBeanBase {

	private int count;
	/**
	 * Null when the response has no info key, and then left out on output, while count is always
	 * written.
	 */
	private MessageInfo info;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public MessageInfo getInfo() {
		return info;
	}

	public void setInfo(MessageInfo info) {
		this.info = info;
	}
}
