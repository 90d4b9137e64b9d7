/*
 * Models one entry of a conversation list read from JSON: a timestamp, the message, the sending
 * user and a side flag. A static helper walks a list of such entries from its end to find the most
 * recent message that is not an evaluation. Unknown JSON properties are ignored when reading, and
 * null object fields are left out when writing.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.engine.question.bean.EyAskEvaluate;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Getcommulist extends JacksonBeanBase {
	/** 左边位置标识 **/
	public static final int POSITION_LEFT = 0;
	/** 右边位置标识 **/
	public static final int POSITION_RIGHT = 1;
	/** 时间 **/
	private double timestamp;
	private PwEyAsk message;
	private GetcommulistUser user;
	/**
	 * A plain int that the JSON may fill with POSITION_LEFT or POSITION_RIGHT; an entry read
	 * without it stays 0, which equals POSITION_LEFT.
	 */
	private int position;

	/**
	 * Picks by list position, not by timestamp: for [ask A, ask B, evaluation E] it skips E and
	 * returns B. A list holding only evaluations gives null, as does one failing the StringUtils2
	 * check. An entry whose message is null is not an EyAskEvaluate, so it stops the scan and null
	 * is returned.
	 */
	public static PwEyAsk getLastAskNotReview(List<Getcommulist> datas) {
		if (StringUtils2.isNotEmpty(datas)) {
			for (int i = datas.size() - 1; i >= 0; i--) {
				if (!(datas.get(i).getMessage() instanceof EyAskEvaluate)) {
					return datas.get(i).getMessage();
				}
			}
		}
		return null;
	}

	public PwEyAsk getMessage() {
		return message;
	}

	public int getPosition() {
		return position;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public GetcommulistUser getUser() {
		return user;
	}

	public void setMessage(PwEyAsk message) {
		this.message = message;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

	public void setUser(GetcommulistUser user) {
		this.user = user;
	}

}
