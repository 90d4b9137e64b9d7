/*
 * Jackson bean for one medicine's details: id, name, image path, dose per use, times per day,
 * specification, adverse reactions and manufacturer, all kept as strings. Unknown JSON properties
 * are ignored when reading. Null fields are left out when writing, so a partly filled instance
 * writes only the fields that were set. The getter and setter names keep the snake_case spelling,
 * so Jackson's derived property names match keys such as medicine_id exactly.
 */
package com.belvimex.xy.common.engine.medicine.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 药品信息类
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class MedicineInfo extends JacksonBeanBase {
	
	private String medicine_id;	// 药品ID
	private String medicine_name; // 药品名称
	private String pic_url; // 药品图片路径
	private String usage_dosage; // "每次用量",
	/**
	 * Kept as a String like the other fields, so a numeric value from the server arrives as text
	 * and must be parsed before any arithmetic.
	 */
	private String times_day;	// "每天次数",
	private String specifications; // "规格",
	private String adverse_reactions; // "不良反应",
	private String factory_name;	// "生产厂商",

	public String getAdverse_reactions() {
		return adverse_reactions;
	}

	public String getFactory_name() {
		return factory_name;
	}

	public String getMedicine_id() {
		return medicine_id;
	}

	public String getMedicine_name() {
		return medicine_name;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getSpecifications() {
		return specifications;
	}

	public String getTimes_day() {
		return times_day;
	}

	public String getUsage_dosage() {
		return usage_dosage;
	}

	public void setAdverse_reactions(String adverse_reactions) {
		this.adverse_reactions = adverse_reactions;
	}

	public void setFactory_name(String factory_name) {
		this.factory_name = factory_name;
	}

	public void setMedicine_id(String medicine_id) {
		this.medicine_id = medicine_id;
	}

	public void setMedicine_name(String medicine_name) {
		this.medicine_name = medicine_name;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	public void setTimes_day(String times_day) {
		this.times_day = times_day;
	}

	public void setUsage_dosage(String usage_dosage) {
		this.usage_dosage = usage_dosage;
	}

    /**
     * This is only a query string starting with "?". It has to be appended to the server base
     * address before it can be used as a request URL.
     */
    public static final String URL = "?m=app&app=app&c=personal&a=getmedicineinfotpl";

}
