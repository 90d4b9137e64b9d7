/*
 * Describes an online-ask purchase offer: a goods code and name, a balance, and a list of
 * OnLineAskUseMethodBean entries under goods_pro. The setter stores the given list reference and
 * the getter returns that same reference, so changes made through either side show in both.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OnLineAskBean extends JacksonBeanBase {
	private List<OnLineAskUseMethodBean> goods_pro;
	private String goods_code;
	private String goods_name;
	private double balance;

	public double getBalance() {
		return balance;
	}

	public String getGoods_code() {
		return goods_code;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public List<OnLineAskUseMethodBean> getGoods_pro() {
		return goods_pro;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_pro(List<OnLineAskUseMethodBean> goods_pro) {
		this.goods_pro = goods_pro;
	}

}
