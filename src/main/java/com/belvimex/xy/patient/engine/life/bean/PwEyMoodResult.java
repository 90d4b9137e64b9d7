/*
 * Holds one mood result built on TimesLinesBase: a nested DoctorAdvice object, creation and record
 * times, a mood_info string, a total, a uid and an um_id.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyMoodResult extends TimesLinesBase {
	 	/**
	 	 * Expects a nested JSON object whose advice_text is read into DoctorAdvice; when the
	 	 * property is missing it stays null and is omitted on write.
	 	 */
	 	private DoctorAdvice advice;

	 	private String created_time;
	    private String mood_info;
	    private String record_time;//记录时间,日期
	    /**
	     * Kept as a string, so a numeric total must be parsed before any arithmetic.
	     */
	    private String total;
	    private int uid;
	    private String um_id;
		public DoctorAdvice getAdvice() {
			return advice;
		}
		public String getCreated_time() {
			return created_time;
		}
		public String getMood_info() {
			return mood_info;
		}
		public String getRecord_time() {
			return record_time;
		}
		public String getTotal() {
			return total;
		}
		public int getUid() {
			return uid;
		}
		public String getUm_id() {
			return um_id;
		}
		public void setAdvice(DoctorAdvice advice) {
			this.advice = advice;
		}
		public void setCreated_time(String created_time) {
			this.created_time = created_time;
		}
		public void setMood_info(String mood_info) {
			this.mood_info = mood_info;
		}
		public void setRecord_time(String record_time) {
			this.record_time = record_time;
		}
		public void setTotal(String total) {
			this.total = total;
		}
		public void setUid(int uid) {
			this.uid = uid;
		}
		public void setUm_id(String um_id) {
			this.um_id = um_id;
		}

	    
}
