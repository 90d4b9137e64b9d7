/*
 * Jackson bean for one address: an id, a name, a street address, an areaid and a city code, each
 * read and written through plain getters and setters. Unknown JSON keys are ignored on read. On
 * write, a null name or address is left out, but the three ints are always written.
 */
package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 地址信息, AreaManager 由省市区名称查出
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddressInfo extends JacksonBeanBase {

	private int id;
	private String name;
	private String address;
	private int areaid;
	private int cityCode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}
}
