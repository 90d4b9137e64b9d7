/*
 * Jackson bean with three int love-value counters: current, total gained and total spent. Unknown
 * properties are ignored. Since all three are primitives, each is always written and defaults to 0
 * when its key is missing.
 */
package com.belvimex.xy.patient.engine.wealth.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 功能说明：我的有爱值
 * <p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyloveValue extends JacksonBeanBase {

	/**
	 * 我的有爱值
	 */
	private int mylovevalue;
	/**
	 * 总获得
	 */
	private int alllovevalue;
	/**
	 * 总消费
	 */
	private int usedlovevalue;
	
	/**
	 * The getter name getMylovevalue yields the property mylovevalue, all lower case as in the
	 * JSON.
	 */
	public int getMylovevalue() {
		return mylovevalue;
	}
	public void setMylovevalue(int mylovevalue) {
		this.mylovevalue = mylovevalue;
	}
	public int getAlllovevalue() {
		return alllovevalue;
	}
	public void setAlllovevalue(int alllovevalue) {
		this.alllovevalue = alllovevalue;
	}
	public int getUsedlovevalue() {
		return usedlovevalue;
	}
	public void setUsedlovevalue(int usedlovevalue) {
		this.usedlovevalue = usedlovevalue;
	}
}
