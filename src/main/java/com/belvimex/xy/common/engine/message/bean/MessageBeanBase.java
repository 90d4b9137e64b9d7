/*
 * Base record for typed messages such as QuestionMessageBean, which adds its own parameters on
 * top. Fields bind to JSON keys of the same names, and the class is also Serializable.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 消息基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MessageBeanBase extends JacksonBeanBase implements Serializable {

	/**
	 * Integer rather than int, so an absent id stays null and is left out on output.
	 */
	private Integer id;
	private String title;
	private String created_time;
	private int is_read;
	/**
	 * A double; created_time is a separate string, and the two are not kept in step here.
	 */
	private double timestamp;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}
}
