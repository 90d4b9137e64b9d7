/*
 * Jackson bean carrying an app logo string and an event id.
 */
package com.belvimex.xy.patient.ui.cell.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwHospitalEventsBase extends JacksonBeanBase {
	
	private String app_logo;
	/**
	 * A primitive int, so a missing eid reads as 0 and is still written out, since NON_NULL drops
	 * only null references.
	 */
	private int eid;      //事件id

	
	public String getApp_logo() {
		return app_logo;
	}
	public int getEid() {
		return eid;
	}
	public void setApp_logo(String app_logo) {
		this.app_logo = app_logo;
	}
	public void setEid(int eid) {
		this.eid = eid;
	}
}
