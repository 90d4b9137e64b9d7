/*
 * User sports record holding step, floor and distance counts as plain ints, each 0 when absent.
 */
package com.belvimex.xy.common.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 用户运动记录: 步数、楼层、距离
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserSportsRelationBase extends JacksonBeanBase {

	private int step;
	private int floor;
	/**
	 * The distance is held under the key range; no unit is given here.
	 */
	private int range;

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}
}
