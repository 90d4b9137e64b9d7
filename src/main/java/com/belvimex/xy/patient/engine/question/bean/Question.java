/*
 * Describes one question as shown in a list: its text, the asking user and the chosen doctor,
 * department and disease names, counters, reply, rating, read flag and status. The class only
 * stores values for Jackson. Its static constants give names to the codes held in is_read and
 * status, so callers can compare against them.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 问题列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Question extends JacksonBeanBase {
	/**
	 * 已阅读
	 */
	public static final int ISREAD = 1;
	/**
	 * 未阅读
	 */
	public static final int UNREAD = 0;

	/**
	 * QuestionInfo declares the same four codes with the same values. They are declared with 3
	 * ahead of 2, and the status field's comment gives 2 as finished and 3 as the follow-up reply.
	 */
	public static final int STATUS_UNANSWERED = 0;// 待回答
	public static final int STATUS_ANSWEREDING = 1;// 追问中
	public static final int STATUS_PURSUEANSWERED = 3;// 追问回答
	public static final int STATUS_ENDANSWERED = 2;// 完成

	private int askcount;

	private int browse_count;

	private String content;

	/**
	 * This is kept as the raw string from the JSON, and no date parsing happens here.
	 */
	private String create_time;// 问答提交时间
	
	private String department_name;

	private String disease_name;
	
	private String docname;
	
	private int doctor_id;

	private int id;
	
	/**
	 * Compare this against ISREAD and UNREAD. A JSON body without is_read leaves it at 0, which
	 * reads as UNREAD.
	 */
	private int is_read;// 是否阅读

	private String nickname;

	private int points;
	
	private String reply;
	
	/**
	 * This is a float, unlike the String satisfaction kept in Qa.
	 */
	private float satisfaction;

	/**
	 * As with is_read, a missing status key leaves 0, which equals STATUS_UNANSWERED, so an absent
	 * value and an unanswered question look the same.
	 */
	private int status; // 问答状态（0-待回答，1-追问中，2-完成，3-追问回答）

	private int type;

	private int user_id;

	private String user_name;

	public int getAskcount() {
		return askcount;
	}

	public int getBrowse_count() {
		return browse_count;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public String getDisease_name() {
		return disease_name;
	}

	public String getDocname() {
		return docname;
	}

	public int getDoctor_id() {
		return doctor_id;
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

	public int getPoints() {
		return points;
	}

	public String getReply() {
		return reply;
	}

	public float getSatisfaction() {
		return satisfaction;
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

	public String getUser_name() {
		return user_name;
	}

	public void setAskcount(int askcount) {
		this.askcount = askcount;
	}

	public void setBrowse_count(int browse_count) {
		this.browse_count = browse_count;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDisease_name(String disease_name) {
		this.disease_name = disease_name;
	}

	public void setDocname(String docname) {
		this.docname = docname;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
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

	public void setPoints(int points) {
		this.points = points;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setSatisfaction(float satisfaction) {
		this.satisfaction = satisfaction;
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

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
