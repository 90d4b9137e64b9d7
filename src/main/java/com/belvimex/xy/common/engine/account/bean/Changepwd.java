/*
 * Holds the single statu string returned by the change-password code request; Jackson ignores any
 * other keys and omits statu from output when null.
 */
package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 修改密码验证码的回执, statu 随 dochangepwd 一起提交
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Changepwd extends JacksonBeanBase {

	private String statu;

	public String getStatu() {
		return statu;
	}

	public void setStatu(String statu) {
		this.statu = statu;
	}
}
