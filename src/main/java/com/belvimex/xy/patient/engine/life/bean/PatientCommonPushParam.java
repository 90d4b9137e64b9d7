/*
 * Extends PushParamBase with three ints used as push parameters: from_uid, to_uid and rp_id.
 * Because they are primitives, each reads as 0 when absent and is always written despite NON_NULL.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.xy.patient.engine.push.bean.PushParamBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PatientCommonPushParam extends PushParamBase{
	private int from_uid;
	private int rp_id;
	private int to_uid;
	public int getFrom_uid() {
		return from_uid;
	}
	public int getRp_id() {
		return rp_id;
	}
	public int getTo_uid() {
		return to_uid;
	}
	public void setFrom_uid(int from_uid) {
		this.from_uid = from_uid;
	}
	public void setRp_id(int rp_id) {
		this.rp_id = rp_id;
	}
	public void setTo_uid(int to_uid) {
		this.to_uid = to_uid;
	}
	
}
