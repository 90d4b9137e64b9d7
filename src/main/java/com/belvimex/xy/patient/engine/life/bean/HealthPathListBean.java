/*
 * Holds one list entry read from JSON with rp_id, rp_name, a creation time, an isread int and a
 * numeric timestamp, and builds on TimesLinesBase.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HealthPathListBean extends TimesLinesBase {
	/**
	 * Static, so Jackson skips them; they give the values 0 and 1 the names READ_NO and READ_YES.
	 */
	public static int READ_NO = 0;
	public static int READ_YES = 1;

	private String created_time;
	private int isread;
	private int rp_id;
	private String rp_name;
	/**
	 * A double, so a fractional JSON number keeps its fraction; it reads as 0.0 when absent.
	 */
	private double timestamp;

	public String getCreated_time() {
		return created_time;
	}

	public int getIsread() {
		return isread;
	}

	public int getRp_id() {
		return rp_id;
	}

	public String getRp_name() {
		return rp_name;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public void setRp_id(int rp_id) {
		this.rp_id = rp_id;
	}

	public void setRp_name(String rp_name) {
		this.rp_name = rp_name;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

}
