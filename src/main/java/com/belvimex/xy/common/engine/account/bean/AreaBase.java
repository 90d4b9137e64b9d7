/*
 * Shape shared by every area level: an int areaid and a name. City extends it with districts and
 * also uses it directly for each district entry.
 */
package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 地区基类: 省、市、区共有的 areaid 和名称
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AreaBase extends JacksonBeanBase {

	private int areaid;
	private String name;

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
