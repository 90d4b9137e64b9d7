/*
 * Holds a pharmaceutical factory record, an int id and five strings, bound to JSON keys of the
 * same names. Unknown keys are skipped, and null strings are left out when written.
 */
package com.belvimex.xy.common.engine.medicine.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 药厂基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMedicineFactoryBase extends JacksonBeanBase {

	/**
	 * A missing id reads as 0 because the field is a primitive int.
	 */
	private int id;
	private String name;
	private String app_logo;
	private String introduce;
	private String address;
	/**
	 * Kept as a String, so leading zeros and separators in the number survive.
	 */
	private String tel;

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

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
