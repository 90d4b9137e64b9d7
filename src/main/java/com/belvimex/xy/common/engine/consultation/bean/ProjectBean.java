/*
 * Jackson data holder for one project nested inside a PersonalServiceBean, with fields named after
 * the JSON keys. Unknown keys are skipped when reading, and null strings are omitted when writing.
 * Missing numeric keys keep the value 0.
 */
package com.belvimex.xy.common.engine.consultation.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ProjectBean extends JacksonBeanBase {

	private int id;

	/**
	 * Because price is a double, fractional amounts are binary approximations; for example, 0.1 is
	 * not stored exactly.
	 */
	private double price;

	private String type_code;

	private String uu_name;

	private int uu_type;

	private String uu_type_name;

	private int uu_unit;

	public int getId() {
		return id;
	}

	public double getPrice() {
		return price;
	}

	public String getType_code() {
		return type_code;
	}

	public String getUu_name() {
		return uu_name;
	}

	public int getUu_type() {
		return uu_type;
	}

	public String getUu_type_name() {
		return uu_type_name;
	}

	public int getUu_unit() {
		return uu_unit;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public void setUu_name(String uu_name) {
		this.uu_name = uu_name;
	}

	public void setUu_type(int uu_type) {
		this.uu_type = uu_type;
	}

	public void setUu_type_name(String uu_type_name) {
		this.uu_type_name = uu_type_name;
	}

	public void setUu_unit(int uu_unit) {
		this.uu_unit = uu_unit;
	}
}
