/*
 * A question record built on DefaultCollectionBaseInfo. It adds question identity, ownership, text
 * and time fields that bind to JSON keys of the same underscored names. Unknown keys are skipped,
 * and null strings are left out on output.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.belvimex.xy.common.engine.personal.bean.DefaultCollectionBaseInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 问题基类, 收藏列表中 type 为 2
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyQuestionBase extends DefaultCollectionBaseInfo {

	private int qid;
	private int type;
	/**
	 * create_uid and owner_uid are kept separately; nothing here assumes they match.
	 */
	private int create_uid;
	private int owner_uid;
	private String question_content;
	private String create_time;
	/**
	 * Unlike PwEyAskBase, this class defines no compareTo, so the timestamp is only data here;
	 * create_time is a separate string.
	 */
	private double timestamp;

	public int getQid() {
		return qid;
	}

	public void setQid(int qid) {
		this.qid = qid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCreate_uid() {
		return create_uid;
	}

	public void setCreate_uid(int create_uid) {
		this.create_uid = create_uid;
	}

	public int getOwner_uid() {
		return owner_uid;
	}

	public void setOwner_uid(int owner_uid) {
		this.owner_uid = owner_uid;
	}

	public String getQuestion_content() {
		return question_content;
	}

	public void setQuestion_content(String question_content) {
		this.question_content = question_content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}
}
