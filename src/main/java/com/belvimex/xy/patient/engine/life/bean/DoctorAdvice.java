/*
 * Wraps a single advice_text string; PwEyMoodResult embeds it as its advice property, so that JSON
 * value is a nested object rather than plain text.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoctorAdvice extends JacksonBeanBase{
    String advice_text;

	public String getAdvice_text() {
		return advice_text;
	}

	public void setAdvice_text(String advice_text) {
		this.advice_text = advice_text;
	}
    
}
