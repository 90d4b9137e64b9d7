/*
 * Groups the whole message thread of one question with one doctor. Its data field holds the
 * QuestionList entries, alongside that doctor's id, department, title name, HeadIcon and a
 * lasttime string. QuestionInfo holds a list of these in its ask field, so a full question is read
 * as QuestionInfo, then QuestionDoctor, then QuestionList.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 单条问题的所有聊天内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionDoctor extends JacksonBeanBase {
	/**
	 * This stays null, and NON_NULL drops it from output, when the JSON carries no data key. Code
	 * that walks the thread has to allow for that case.
	 */
	private List<QuestionList> data;

	private String department_name;

	private int doctor_id;

	private HeadIcon headicon;

	private String lasttime;

	private String title_name;

	private int user_id;

	public List<QuestionList> getData() {
		return data;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public int getDoctor_id() {
		return doctor_id;
	}

	public HeadIcon getHeadicon() {
		return headicon;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getTitle_name() {
		return title_name;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setData(List<QuestionList> data) {
		this.data = data;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

}
