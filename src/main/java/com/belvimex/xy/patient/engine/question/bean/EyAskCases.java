/*
 * Adds an int disease_id to the same-package PwEyAsk; this class itself sets only ignoreUnknown,
 * not NON_NULL.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EyAskCases extends PwEyAsk {

	private int disease_id;

	public int getDisease_id() {
		return disease_id;
	}

	public void setDisease_id(int disease_id) {
		this.disease_id = disease_id;
	}

}
