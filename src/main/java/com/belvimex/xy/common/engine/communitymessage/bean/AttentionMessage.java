/*
 * Base message record with text content and a creation time. The group, notification, post reply
 * and thread reply message classes all extend it.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 关注消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AttentionMessage extends JacksonBeanBase {

	private String content;
	/**
	 * The creation time is stored as received text; nothing here parses it or checks its format.
	 */
	private String ctime;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
}
