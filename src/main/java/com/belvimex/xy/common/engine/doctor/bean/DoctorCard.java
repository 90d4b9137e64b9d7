/*
 * Pairs a medical card's numeric id with its name for JSON mapping; the id is a primitive and is
 * always written, as 0 when unset, while a null name is left out.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class DoctorCard extends JacksonBeanBase {
	// 就诊卡标记id
	private int mc_id;
	// 卡名
	private String medical_card_name;

	public int getMc_id() {
		return mc_id;
	}

	public String getMedical_card_name() {
		return medical_card_name;
	}

	public void setMc_id(int mc_id) {
		this.mc_id = mc_id;
	}

	public void setMedical_card_name(String medical_card_name) {
		this.medical_card_name = medical_card_name;
	}
}
