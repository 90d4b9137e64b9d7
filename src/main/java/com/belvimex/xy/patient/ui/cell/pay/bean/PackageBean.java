/*
 * Jackson-mapped package model with an amount, a name and a check flag; unknown JSON properties
 * are ignored on reading and null values are left out on writing.
 */
package com.belvimex.xy.patient.ui.cell.pay.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 套餐
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PackageBean extends JacksonBeanBase{
	/**
	 * 套餐金额
	 */
	private int packageMoney;
	/**
	 * 套餐名称
	 */
	private String packageName;
	/**
	 * 是否选中
	 */
	private boolean	isCheck;

	
	
	/**
	 * Jackson treats the boolean getter isCheck and the setter setCheck as a property named check,
	 * not isCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public int getPackageMoney() {
		return packageMoney;
	}

	public void setPackageMoney(int packageMoney) {
		this.packageMoney = packageMoney;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}


	
	
}
