/*
 * Carries diet data as two lists read from JSON: foods, where each FoodBean holds a creation time
 * and its FoodInfo entries, and element, where each ElementBean holds an amount, a unit and
 * advice.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DietinfoDayBean extends JacksonBeanBase{
	private List<FoodBean> foods;
	private List<ElementBean> element;

	public List<ElementBean> getElement() {
		return element;
	}

	public List<FoodBean> getFoods() {
		return foods;
	}

	public void setElement(List<ElementBean> element) {
		this.element = element;
	}

	public void setFoods(List<FoodBean> foods) {
		this.foods = foods;
	}

	
}
