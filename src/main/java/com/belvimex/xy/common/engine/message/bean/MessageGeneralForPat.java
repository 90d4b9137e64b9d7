/*
 * Summary bean for the message category list, read from the getMessageList response. It holds five
 * MessageGeneralStruts entries keyed event_remind, hospital_remind, question_remind, rp_warning
 * and system_notice. Any key absent from the JSON leaves its field null, and null entries are
 * dropped when the bean is written back out.
 */
package com.belvimex.xy.common.engine.message.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MessageGeneralForPat extends JacksonBeanBase {

	/**
	 * The fields are package-private, so Jackson reaches each one through its matching get/set
	 * pair; for example, getRp_warning maps to the JSON key rp_warning.
	 */
	MessageGeneralStruts event_remind, hospital_remind, question_remind, rp_warning, system_notice;

	public MessageGeneralStruts getEvent_remind() {
		return event_remind;
	}

	public MessageGeneralStruts getHospital_remind() {
		return hospital_remind;
	}

	public MessageGeneralStruts getQuestion_remind() {
		return question_remind;
	}

	public MessageGeneralStruts getRp_warning() {
		return rp_warning;
	}

	public MessageGeneralStruts getSystem_notice() {
		return system_notice;
	}

	public void setEvent_remind(MessageGeneralStruts event_remind) {
		this.event_remind = event_remind;
	}

	public void setHospital_remind(MessageGeneralStruts hospital_remind) {
		this.hospital_remind = hospital_remind;
	}

	public void setQuestion_remind(MessageGeneralStruts question_remind) {
		this.question_remind = question_remind;
	}

	public void setRp_warning(MessageGeneralStruts rp_warning) {
		this.rp_warning = rp_warning;
	}

	public void setSystem_notice(MessageGeneralStruts system_notice) {
		this.system_notice = system_notice;
	}
}
