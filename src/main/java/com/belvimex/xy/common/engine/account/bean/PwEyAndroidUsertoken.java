/*
 * Login token bean holding the user id and two token strings. Its three fields match the three
 * columns that AccountDao stores, and VerifyCodeTask passes it into the session after a successful
 * code login.
 */
package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 登录令牌: access_token 随请求头发送, fresh_token 用于刷新
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyAndroidUsertoken extends JacksonBeanBase implements Serializable {

	private int uid;
	private String access_token;
	/**
	 * Left out of JSON output when null, as is access_token; uid is always written.
	 */
	private String fresh_token;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getFresh_token() {
		return fresh_token;
	}

	public void setFresh_token(String fresh_token) {
		this.fresh_token = fresh_token;
	}
}
