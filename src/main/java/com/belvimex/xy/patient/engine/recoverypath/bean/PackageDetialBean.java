/*
 * Jackson-bound detail entry that PackageBean.getProject() returns in a list. It holds the item's
 * descriptive and pricing values as strings taken straight from the matching snake_case JSON keys.
 */
package com.belvimex.xy.patient.engine.recoverypath.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * ignoreUnknown lets the server add keys without breaking binding, and NON_NULL drops unset fields
 * when the bean is written back out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PackageDetialBean extends JacksonBeanBase {
	private String goods_unitname;
	/**
	 * price is text as received and null if absent, so callers must null-check and parse it before
	 * doing any arithmetic.
	 */
	private String price;
	private String project_batch_code;
	private String project_brief;
	/**
	 * 项目编号
	 */
	private String project_code;
	/**
	 * 项目名字
	 */
	private String project_name;
	/**
	 * project_number and project_type are strings too, returned exactly as sent, with no
	 * conversion or validation in this class.
	 */
	private String project_number;
	private String project_type;

	public String getGoods_unitname() {
		return goods_unitname;
	}

	public String getPrice() {
		return price;
	}

	public String getProject_batch_code() {
		return project_batch_code;
	}

	public String getProject_brief() {
		return project_brief;
	}

	public String getProject_code() {
		return project_code;
	}

	public String getProject_name() {
		return project_name;
	}

	public String getProject_number() {
		return project_number;
	}

	public String getProject_type() {
		return project_type;
	}

	public void setGoods_unitname(String goods_unitname) {
		this.goods_unitname = goods_unitname;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProject_batch_code(String project_batch_code) {
		this.project_batch_code = project_batch_code;
	}

	public void setProject_brief(String project_brief) {
		this.project_brief = project_brief;
	}

	public void setProject_code(String project_code) {
		this.project_code = project_code;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public void setProject_number(String project_number) {
		this.project_number = project_number;
	}

	public void setProject_type(String project_type) {
		this.project_type = project_type;
	}

}
