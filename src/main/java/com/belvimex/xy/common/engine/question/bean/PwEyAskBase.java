/*
 * One entry of a consultation dialogue. Its compareTo orders entries by the numeric timestamp
 * alone, so sorting a list puts the smallest timestamp first.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 问诊对话的一条; 按 timestamp 排序
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyAskBase extends JacksonBeanBase implements Serializable, Comparable<PwEyAskBase> {

	private int id;
	private int type;
	private String created_time;
	private double timestamp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public int compareTo(PwEyAskBase another) {
		// Double.compare gives ascending order; for example, 1.5 against 2.0 is negative. Equal
		// timestamps give 0 whatever the id, and Collections.sort keeps such entries in their
		// original order.
		return Double.compare(timestamp, another.timestamp);
	}
}
