/*
 * Holds the text fields of a medicine record, each bound to the JSON key of the same underscored
 * name. Every field is a String, so each may be null on its own and is then left out when written.
 */
package com.belvimex.xy.common.engine.medicine.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 药品基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMedicineBase extends JacksonBeanBase {

	/**
	 * name, trade_name and general_name are filled separately from the response; nothing here
	 * derives one from another.
	 */
	private String name;
	private String trade_name;
	private String general_name;
	private String app_logo;
	private String indication;
	private String instructions;
	private String adverse_reactions;
	/**
	 * A String, taken as the server sends it. Nothing here parses it as a number, so callers must
	 * convert it before doing arithmetic.
	 */
	private String use_count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTrade_name() {
		return trade_name;
	}

	public void setTrade_name(String trade_name) {
		this.trade_name = trade_name;
	}

	public String getGeneral_name() {
		return general_name;
	}

	public void setGeneral_name(String general_name) {
		this.general_name = general_name;
	}

	public String getApp_logo() {
		return app_logo;
	}

	public void setApp_logo(String app_logo) {
		this.app_logo = app_logo;
	}

	public String getIndication() {
		return indication;
	}

	public void setIndication(String indication) {
		this.indication = indication;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getAdverse_reactions() {
		return adverse_reactions;
	}

	public void setAdverse_reactions(String adverse_reactions) {
		this.adverse_reactions = adverse_reactions;
	}

	public String getUse_count() {
		return use_count;
	}

	public void setUse_count(String use_count) {
		this.use_count = use_count;
	}
}
