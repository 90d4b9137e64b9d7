/*
 * Jackson-bound body of the introduce request: a title, an introduce text and a content list of
 * IntroduceInfoBean entries.
 */
package com.belvimex.xy.patient.engine.recoverypath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 康复路径介绍 bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecoveryPathIntroduceBean extends JacksonBeanBase {
	/**
	 * content is null, not empty, when the response omits the key, so iterate it only after a null
	 * check.
	 */
	private List<IntroduceInfoBean> content;
	private String introduce;
	private String title;

	public List<IntroduceInfoBean> getContent() {
		return content;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(List<IntroduceInfoBean> content) {
		this.content = content;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
