/*
 * Jackson bean for a scanned code's content: code holds the doctor id or drug code, and nickname
 * comes with doctor codes. Unknown fields are ignored.
 */
package com.belvimex.xy.patient.engine.scancode.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 扫码结果内容: 医生码为医生ID与昵称, 药品码为药品编码
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ScanContent extends JacksonBeanBase {
	private String code;
	private String nickname;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
