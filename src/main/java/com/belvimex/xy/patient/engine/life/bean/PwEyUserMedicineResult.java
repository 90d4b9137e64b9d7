/*
 * Record of one medicine intake for a user. It holds the medicine's names, a picture, the planned,
 * taken, recorded and last-modified times, and a use_result flag. It extends JacksonBeanBase
 * rather than TimesLinesBase, so it cannot itself be the data of a TimelinesItem.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserMedicineResult extends JacksonBeanBase{

	/**
	 * use_result is a String; compare it with equals against these constants, since the setter
	 * stores any value unchanged.
	 */
	public static final String USE_RESULT_YES = "1";
	public static final String USE_RESULT_NO = "0";
	private String factory_name;
	/**
	 * Times stay as the strings received; nothing here parses them or checks their format.
	 */
	private String lastmodify_time;
	private String medicine_id;
	private String medicine_name;
	private String pic_url;
	private String plan_time;
	private String record_time;
	private String take_time;
	/**
	 * uid is an int that defaults to 0 when absent, while medicine_id and umr_id are Strings, so
	 * these ids need converting before they can be compared with each other.
	 */
	private int uid;
	private String umr_id;
	private String use_result;

	public String getFactory_name() {
		return factory_name;
	}

	public String getLastmodify_time() {
		return lastmodify_time;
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

	public String getPlan_time() {
		return plan_time;
	}

	public String getRecord_time() {
		return record_time;
	}

	public String getTake_time() {
		return take_time;
	}

	public int getUid() {
		return uid;
	}

	public String getUmr_id() {
		return umr_id;
	}

	public String getUse_result() {
		return use_result;
	}

	public void setFactory_name(String factory_name) {
		this.factory_name = factory_name;
	}

	public void setLastmodify_time(String lastmodify_time) {
		this.lastmodify_time = lastmodify_time;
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

	public void setPlan_time(String plan_time) {
		this.plan_time = plan_time;
	}

	public void setRecord_time(String record_time) {
		this.record_time = record_time;
	}

	public void setTake_time(String take_time) {
		this.take_time = take_time;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUmr_id(String umr_id) {
		this.umr_id = umr_id;
	}

	public void setUse_result(String use_result) {
		this.use_result = use_result;
	}

}
