/*
 * Holds the full detail of one question: the same descriptive fields as Question, plus owner_name,
 * a collection value, and the conversation as a list of QuestionDoctor threads. It extends
 * DefaultCollectionBaseInfo rather than JacksonBeanBase directly. Like the other beans, it only
 * stores what Jackson reads in and writes out, skipping unknown keys on input and null references
 * on output.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.xy.common.engine.personal.bean.DefaultCollectionBaseInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * 全部问题信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuestionInfo extends DefaultCollectionBaseInfo {
	/**
	 * These hold the same codes and values as the status constants in Question, so a status read
	 * into either bean can be compared with either set. Changing one set without the other would
	 * make them disagree.
	 */
	public static final int STATUS_UNANSWERED = 0;// 待回答
	public static final int STATUS_ANSWEREDING = 1;// 追问中
	public static final int STATUS_PURSUEANSWERED = 3;// 追问回答
	public static final int STATUS_ENDANSWERED = 2;// 完成

	/**
	 * Each entry groups the messages with one doctor. This is null when the JSON has no ask key,
	 * and empty when the key holds an empty array.
	 */
	private List<QuestionDoctor> ask;

	/**
	 * This is an int field, so it is written even when 0, since NON_NULL only omits null
	 * references.
	 */
	private int collection;

	private String content;

	private String create_time;

	private String department_name;

	private String disease_name;

	private String docname;

	private int doctor_id;

	private int id;

	private String nickname;

	private String owner_name;

	private int points;

	private float satisfaction;

	/**
	 * A missing status key leaves 0, which is the value of STATUS_UNANSWERED.
	 */
	private int status; // 问答状态（0-待回答，1-追问中，2-完成，3-追问回答）

	private int type;

	private int user_id;

	private String user_name;

	public List<QuestionDoctor> getAsk() {
		return ask;
	}

	public int getCollection() {
		return collection;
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

	public String getNickname() {
		return nickname;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public int getPoints() {
		return points;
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

	public void setAsk(List<QuestionDoctor> ask) {
		this.ask = ask;
	}

	public void setCollection(int collection) {
		this.collection = collection;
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

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public void setPoints(int points) {
		this.points = points;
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
