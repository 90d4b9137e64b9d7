/*
 * Mood question holding only its text. Answers are separate PwEyMoodAnswerBase records, and
 * nothing here links the two.
 */
package com.belvimex.xy.common.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 心情问答的问题
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMoodQuestionBase extends JacksonBeanBase {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
