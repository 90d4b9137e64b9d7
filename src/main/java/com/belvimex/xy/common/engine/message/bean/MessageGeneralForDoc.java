/*
 * Summary bean with two category entries, asking and system_notice, each a MessageGeneralStruts.
 * It extends JacksonBeanBase, not MessageBeanBase.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MessageGeneralForDoc extends JacksonBeanBase {

	/**
	 * Both fields share one declaration. A key missing from the JSON leaves its field null, and
	 * null fields are omitted on output.
	 */
	private MessageGeneralStruts asking, system_notice;

	public MessageGeneralStruts getAsking() {
		return asking;
	}

	public MessageGeneralStruts getSystem_notice() {
		return system_notice;
	}

	public void setAsking(MessageGeneralStruts asking) {
		this.asking = asking;
	}

	public void setSystem_notice(MessageGeneralStruts system_notice) {
		this.system_notice = system_notice;
	}
}
