/*
 * Holds one message in a question thread, as listed in Qa.questionlist and QuestionDoctor.data. It
 * carries the message text, its id and a qa_id, the user and doctor ids, nickname, tcname and
 * HeadIcon, two create-time strings, a status and a read flag. Like the other beans, it is a plain
 * Jackson data holder with no logic.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 一问一答回复列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionList extends JacksonBeanBase {
	private String content;

	private String create_time;

	/**
	 * This is a second time string beside create_time. Both are stored as received, with no
	 * parsing and no check that they agree.
	 */
	private String create_time_time;

	private int doctor_id;

	private HeadIcon headicon;

	private int id;

	/**
	 * This is 0 when absent from the JSON. Question names 0 and 1 as UNREAD and ISREAD for its own
	 * is_read field.
	 */
	private int is_read;// 是否阅读

	private String nickname;

	private int qa_id;

	private int status;

	private String tcname;

	private int user_id;

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getCreate_time_time() {
		return create_time_time;
	}

	public int getDoctor_id() {
		return doctor_id;
	}

	public HeadIcon getHeadicon() {
		return headicon;
	}

	public int getId() {
		return id;
	}

	public int getIs_read() {
		return is_read;
	}

	public String getNickname() {
		return nickname;
	}

	public int getQa_id() {
		return qa_id;
	}

	public int getStatus() {
		return status;
	}

	public String getTcname() {
		return tcname;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCreate_time_time(String create_time_time) {
		this.create_time_time = create_time_time;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setQa_id(int qa_id) {
		this.qa_id = qa_id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTcname(String tcname) {
		this.tcname = tcname;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

}
