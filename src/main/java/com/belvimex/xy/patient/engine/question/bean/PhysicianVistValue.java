/*
 * Holds a summary of a doctor exchange for JSON reading and writing: ask type, doctor name, id and
 * icon, content, creation time as text, a count and a numeric timestamp.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhysicianVistValue extends JacksonBeanBase implements Serializable, Cloneable {
	/**
	 * A plain int here. Unlike PwEyAsk, whose ask_type property picks the subclass, this class
	 * only reads the value into a field, and nothing selects a type by it.
	 */
	private int ask_type;
	private String doctor_name;
	private int doctor_id;
	private String content;
	/**
	 * Kept as text, apart from the double timestamp below; no code in this class keeps the two in
	 * step.
	 */
	private String created_time;
	/**
	 * Primitive, so it reads as 0 when absent and is always written despite NON_NULL.
	 */
	private int count;
	private HeadIcon doctor_icon;
	// 时间戳
	private double timestamp;

	public int getAsk_type() {
		return ask_type;
	}

	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}

	public String getCreated_time() {
		return created_time;
	}

	public HeadIcon getDoctor_icon() {
		return doctor_icon;
	}

	public int getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public void setAsk_type(int ask_type) {
		this.ask_type = ask_type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setDoctor_icon(HeadIcon doctor_icon) {
		this.doctor_icon = doctor_icon;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}
}
