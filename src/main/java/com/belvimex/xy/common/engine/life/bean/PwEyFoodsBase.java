/*
 * Base record for a food: an id, a name, a numeric type, an image URL and an upper limit. Each int
 * field defaults to 0 when absent in the JSON and is always written.
 */
package com.belvimex.xy.common.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 食物基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyFoodsBase extends JacksonBeanBase {

	private int id;
	private String food_name;
	/**
	 * Raw numeric category; no values are defined here.
	 */
	private int food_type;
	private String image_url;
	/**
	 * The upper bound is stored as given; nothing here enforces it.
	 */
	private int toplimit;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFood_name() {
		return food_name;
	}

	public void setFood_name(String food_name) {
		this.food_name = food_name;
	}

	public int getFood_type() {
		return food_type;
	}

	public void setFood_type(int food_type) {
		this.food_type = food_type;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public int getToplimit() {
		return toplimit;
	}

	public void setToplimit(int toplimit) {
		this.toplimit = toplimit;
	}
}
