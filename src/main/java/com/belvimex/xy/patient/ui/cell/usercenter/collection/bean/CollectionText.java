/*
 * Carries a question-and-answer collection entry: the poster's id, name and head icon, plus
 * question, answer and time strings. Jackson maps it to and from JSON, skipping unknown properties
 * and omitting null fields on write.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.collection.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CollectionText extends JacksonBeanBase implements Serializable {

	private int uid;
	/**
	 * Jackson takes the JSON name uname from getUname and setUname, not from the capitalized
	 * field.
	 */
	private String Uname;
	private HeadIcon icon;
	private String question;
	private String answer; // (String)回答
	private String time; // (String)时间
	
	public String getAnswer() {
		return answer;
	}

	public HeadIcon getIcon() {
		return icon;
	}

	public String getQuestion() {
		return question;
	}

	public String getTime() {
		return time;
	}

	public int getUid() {
		return uid;
	}

	public String getUname() {
		return Uname;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setIcon(HeadIcon icon) {
		this.icon = icon;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		Uname = uname;
	}

}
