/*
 * Holds one entry of the goods_pro list in OnLineAskBean: aux_id, uu_name, uu_code, a price and
 * uu_num. All the numbers are primitives, so each defaults to 0 when missing from JSON and is
 * always serialized, while the two strings drop out when null.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OnLineAskUseMethodBean extends JacksonBeanBase {
	private int aux_id;
	private String uu_name;
	private double price;
	private int uu_num;
	private String uu_code;

	public int getAux_id() {
		return aux_id;
	}

	public double getPrice() {
		return price;
	}

	public String getUu_code() {
		return uu_code;
	}

	public String getUu_name() {
		return uu_name;
	}

	public int getUu_num() {
		return uu_num;
	}

	public void setAux_id(int aux_id) {
		this.aux_id = aux_id;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setUu_code(String uu_code) {
		this.uu_code = uu_code;
	}

	public void setUu_name(String uu_name) {
		this.uu_name = uu_name;
	}

	public void setUu_num(int uu_num) {
		this.uu_num = uu_num;
	}

}
