/*
 * Holds one question-and-answer record as Jackson reads and writes it: the asking user's id, the
 * doctor's name and HeadIcon, text content, status and type codes, and the reply thread as a list
 * of QuestionList entries. The fields carry no logic, and each getter and setter only reads or
 * stores its field. Jackson names each JSON property after its getter, so getCreate_time maps to
 * create_time.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 问答
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Qa extends JacksonBeanBase {
	/**
	 * This is an int, so it cannot be null. If the incoming JSON lacks this key it stays 0, and
	 * because NON_NULL only drops null references, it is always written back out.
	 */
	private int collection;

	private String create_time;

	private String doctor_name;

	private HeadIcon headicon;

	private String qacontent;

	/**
	 * This is null when the JSON has no questionlist key, and it is then left out on output. An
	 * empty JSON array gives an empty list instead.
	 */
	private List<QuestionList> questionlist;

	/**
	 * This is kept as text here, while Question and QuestionInfo hold satisfaction as a float.
	 */
	private String satisfaction;

	private String satisfaction_time;

	private int status;

	private int type;

	private int user_id;

	public int getCollection() {
		return collection;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public HeadIcon getHeadicon() {
		return headicon;
	}

	public String getQacontent() {
		return qacontent;
	}

	public List<QuestionList> getQuestionlist() {
		return questionlist;
	}

	public String getSatisfaction() {
		return satisfaction;
	}

	public String getSatisfaction_time() {
		return satisfaction_time;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setCollection(int collection) {
		this.collection = collection;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public void setQacontent(String qacontent) {
		this.qacontent = qacontent;
	}

	public void setQuestionlist(List<QuestionList> questionlist) {
		this.questionlist = questionlist;
	}

	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public void setSatisfaction_time(String satisfaction_time) {
		this.satisfaction_time = satisfaction_time;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

}
