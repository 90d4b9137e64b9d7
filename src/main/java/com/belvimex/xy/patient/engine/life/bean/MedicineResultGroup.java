/*
 * Groups PwEyUserMedicineResult entries under one take_time string and builds a combined
 * medicine-name string from them.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MedicineResultGroup extends TimesLinesBase {
	private String take_time;// 服药的时间,
	private List<PwEyUserMedicineResult> medicineResult;
	
	/**
	 * Appends each result's medicine name followed by a space, so names A and B give "A B " with a
	 * trailing space. A list that StringUtils2.isNotEmpty rejects gives "", and a null name shows
	 * up as "null ".
	 */
	public String getMedicineName(){
		List<PwEyUserMedicineResult> results = getMedicineResult();
		String nameBuilder = "";
		if (StringUtils2.isNotEmpty(results)) {
			for (PwEyUserMedicineResult result : results) {
				nameBuilder += result.getMedicine_name()+" ";
			}
		}
        return nameBuilder;
	}
	public List<PwEyUserMedicineResult> getMedicineResult() {
		return medicineResult;
	}

	public String getTake_time() {
		return take_time;
	}

	public void setMedicineResult(List<PwEyUserMedicineResult> medicineResult) {
		this.medicineResult = medicineResult;
	}

	public void setTake_time(String take_time) {
		this.take_time = take_time;
	}
}
