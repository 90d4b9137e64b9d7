/*
 * Base record for an event. It holds an id, name, logo, description, entry condition, address and
 * location, two start and end time pairs, an enrollment count and a medicine id. All times are
 * kept as raw strings, so ordering or comparing them is left to callers.
 */
package com.belvimex.xy.common.engine.events.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 活动基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyEventsBase extends JacksonBeanBase {

	private int eid;
	private String name;
	private String app_logo;
	private String content;
	private String condition;
	private String address;
	private String location;
	/**
	 * The event's start and end times, kept as text.
	 */
	private String start_time;
	private String end_time;
	/**
	 * A second start and end pair, separate from the event's own window; nothing here checks that
	 * either start comes before its end.
	 */
	private String patstart_time;
	private String patend_time;
	/**
	 * Primitive count; it is 0 when the JSON omits it.
	 */
	private int pat_enrollnum;
	/**
	 * Numeric medicine id; it is 0 when absent and, being an int, is never dropped by the non-null
	 * rule.
	 */
	private int medicine_id;

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApp_logo() {
		return app_logo;
	}

	public void setApp_logo(String app_logo) {
		this.app_logo = app_logo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getPatstart_time() {
		return patstart_time;
	}

	public void setPatstart_time(String patstart_time) {
		this.patstart_time = patstart_time;
	}

	public String getPatend_time() {
		return patend_time;
	}

	public void setPatend_time(String patend_time) {
		this.patend_time = patend_time;
	}

	public int getPat_enrollnum() {
		return pat_enrollnum;
	}

	public void setPat_enrollnum(int pat_enrollnum) {
		this.pat_enrollnum = pat_enrollnum;
	}

	public int getMedicine_id() {
		return medicine_id;
	}

	public void setMedicine_id(int medicine_id) {
		this.medicine_id = medicine_id;
	}
}
