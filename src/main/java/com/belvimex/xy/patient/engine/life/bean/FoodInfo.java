/*
 * Describes one food item as it appears in JSON: codes for the food and its type, a name, an
 * amount with its unit, a creation time and the ids uf_id and unit_id. Every field is a String, so
 * numeric-looking values stay text and must be parsed by the caller before arithmetic. Absent
 * fields stay null and are left out when written back.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FoodInfo extends JacksonBeanBase{
	/**
	 * Text here, unlike the double ElementBean.amount, so "1.5" and "1.50" remain distinct values.
	 */
	private String amount;
	private String created_time;
	private String food_code;
	private String food_name;
	private String food_type_code;
	private String uf_id;
	private String unit_id;
	private String unit_name;

	public String getAmount() {
		return amount;
	}

	public String getCreated_time() {
		return created_time;
	}

	public String getFood_code() {
		return food_code;
	}

	public String getFood_name() {
		return food_name;
	}

	public String getFood_type_code() {
		return food_type_code;
	}

	public String getUf_id() {
		return uf_id;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setFood_code(String food_code) {
		this.food_code = food_code;
	}

	public void setFood_name(String food_name) {
		this.food_name = food_name;
	}

	public void setFood_type_code(String food_type_code) {
		this.food_type_code = food_type_code;
	}

	public void setUf_id(String uf_id) {
		this.uf_id = uf_id;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
	
}
