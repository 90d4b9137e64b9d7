/*
 * Holds a pharmacy record, an int id and five strings, each bound to the JSON key of the same
 * underscored name. Unknown keys are skipped, and null strings are left out on output.
 */
package com.belvimex.xy.common.engine.medicine.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 药店基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMedicineDtcstoreBase extends JacksonBeanBase {

	/**
	 * A primitive int, so a response without id yields 0, and 0 is always written back.
	 */
	private int id;
	private String name;
	private String app_logo;
	private String descript;
	/**
	 * position and contact_method are free strings stored as received; nothing here parses them.
	 */
	private String position;
	private String contact_method;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getContact_method() {
		return contact_method;
	}

	public void setContact_method(String contact_method) {
		this.contact_method = contact_method;
	}
}
