/*
 * Groups a list of FoodInfo entries under one created_time string; DietinfoDayBean holds these as
 * its foods list, and each FoodInfo carries its own created_time as well.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FoodBean  extends JacksonBeanBase{
	/**
	 * Kept as the text received; nothing here parses or checks its format.
	 */
	private String created_time;
	
	//用户饮食内容列表
	private List<FoodInfo> user_foods;

	public String getCreated_time() {
		return created_time;
	}

	public List<FoodInfo> getUser_foods() {
		return user_foods;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public void setUser_foods(List<FoodInfo> user_foods) {
		this.user_foods = user_foods;
	}
	
	
}
