/*
 * Holds what a scanned code was found to be: an int type tag plus a ScanContent value, filled by
 * Jackson. Unknown JSON properties are skipped on read, and null fields are left out on write.
 */
package com.belvimex.xy.patient.engine.scancode.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ScanResult extends JacksonBeanBase {

	/**
	 * Values for type; an unset type stays 0 and matches none of them.
	 */
	public static final int TYPE_PATHENT_ID = 1;
	public static final int TYPE_DOCTOR_ID = 2;
	public static final int TYPE_MEDICINE_ID = 3;
	public static final int TYPE_ILLCASE_ID = 4;

	private int type;
	private ScanContent value;

	public int getType() {
		return type;
	}

	public ScanContent getValue() {
		return value;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(ScanContent value) {
		this.value = value;
	}

}
