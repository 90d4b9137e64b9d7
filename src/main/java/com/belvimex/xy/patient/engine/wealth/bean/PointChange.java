/*
 * Jackson bean for the point-to-love-value exchange figures. It holds five ints, each defaulting
 * to 0 when absent and always written because primitives are never null. Unknown properties are
 * ignored.
 */
package com.belvimex.xy.patient.engine.wealth.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 功能说明：积分兑换
 * <p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PointChange extends JacksonBeanBase {

	/**
	 * 可兑换
	 */
	private int exchange_lovevalue;
	/**
	 * 我的积分
	 */
	private int point;
	/**
	 * 需要积分
	 */
	private int exchange_point;
	/**
	 * 我的有爱值
	 */
	private int lovevalue;
	/**
	 * 剩余积分
	 */
	private int change_point;
	
	/**
	 * The property names exchange_lovevalue, exchange_point and change_point are the same keys
	 * that ExchangeTask posts as form parameters when an exchange is submitted.
	 */
	public int getExchange_lovevalue() {
		return exchange_lovevalue;
	}
	public void setExchange_lovevalue(int exchange_lovevalue) {
		this.exchange_lovevalue = exchange_lovevalue;
	}
	/**
	 * point is the current balance, kept apart from the exchange_point and change_point figures.
	 */
	public int getPoint() {
		return point;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public int getExchange_point() {
		return exchange_point;
	}
	public void setExchange_point(int exchange_point) {
		this.exchange_point = exchange_point;
	}
	public int getLovevalue() {
		return lovevalue;
	}
	public void setLovevalue(int lovevalue) {
		this.lovevalue = lovevalue;
	}
	public int getChange_point() {
		return change_point;
	}
	public void setChange_point(int change_point) {
		this.change_point = change_point;
	}
}
